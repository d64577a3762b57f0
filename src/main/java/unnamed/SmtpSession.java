/*
 * Holds the server, login, password and sender for one mail session, along with the connection and
 * data streams. Other code opens these and sets them through the setters. The write and read
 * methods use the streams directly, so the streams must be set before any of them is called.
 * checkResponse compares a server reply with an expected status code. On a mismatch it records the
 * failing step in lastError and throws.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

public final class SmtpSession
{

    private String server = "";
	private String login = "";
	private String password = "";
	private String sender = "";
	private StreamConnection connection = null;
    private DataInputStream input = null;
    private DataOutputStream output = null;
    private String lastError = "";

    public SmtpSession (String server, String login, String password, String sender)
	{
		this.server = server;
		this.login = login;
		this.password = password;
		this.sender = sender;
		this.connection = null;
		this.input = null;
		this.output = null;
		this.lastError = "";
	}

	public final String getServer(){return this.server;}
	public final String getLogin(){return this.login;}
	public final String getPassword(){return this.password;}
	public final String getSender(){return this.sender;}
	public final DataInputStream getInput(){return this.input;}
	public final void setInput(DataInputStream in){this.input = in;}
	public final DataOutputStream getOutput(){return this.output;}
	public final void setOutput(DataOutputStream out){this.output = out;}
	public final StreamConnection getConnection(){return this.connection;}
	public final void setConnection(StreamConnection con){this.connection = con;}
   
	//write
	public final void write(String s) throws MailException {
        try {
            // The string becomes bytes in the platform default encoding; flushing pushes the
            // command out at once instead of leaving it buffered.
            byte[] bytes = s.getBytes();
            output.write(bytes, 0, bytes.length);
            output.flush();
            } 
		catch(IOException e) 
		{throw new MailException("WriteCommand MailSocet IOException");}
    }//end of write

    //read line, the line ends with "\r\n"
    public final String readLine() throws MailException {
        String str = "";
        StringBuffer buffer = new StringBuffer();
        try{
            byte b[] = new byte[1];
            // An end of stream before any '\r' is turned into a MailException. For "250 OK\r\n"
            // the loop gathers "250 OK", and the read after the loop consumes the '\n' without
            // checking it.
            if (input.read(b) == -1) throw new IOException();
            while(b[0]!='\r'){
                buffer.append(new String(b));
                if (input.read(b) == -1) throw new IOException();
            }
            input.read(b);
            str = buffer.toString();
        }catch(IOException e){
            throw new MailException("WriteCommand MailSocet IOException");
        }
        return str;
    }//end of readLine



    //read all data in the socket
    public final String readAll() throws MailException {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        try{
			int current;
			while (   (current = input.read()) != -1 )
			{
				
                buffer.append((char)current);
				// The loop stops once available() reports nothing waiting, so it returns only the
				// bytes that have arrived so far rather than waiting for the peer to close.
				if (input.available() <= 0) break;
			}
            result = buffer.toString();
        }
		catch(IOException e){throw new MailException("WriteCommand MailSocet IOException");}
        return result;
    }

    //check response of server
	public final boolean checkResponse(String reply, String code, String step) throws MailException
	{
		// The reply is trimmed before the prefix test, so " 250 OK" passes for code "250". For
		// "550 denied" at step "MAIL", lastError becomes "MAIL:'550 denied'". The method never
		// returns false.
		if ( reply == null || !reply.trim().startsWith(code)) 
		{
			lastError = step + ":'" + reply + "'";
			throw new MailException(lastError);
		}
		return true;
	}
}
