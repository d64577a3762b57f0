package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The SMTP client over the session it holds: each step sends its commands through the session and
 * checks the replies, so a refused step throws MailException naming that step.
 */
public final class Settings
{
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private SmtpSession session = null;

    public Settings(SmtpSession session)
    {
        this.session = session;
    }

    public final SmtpSession getSession(){return this.session;}

    //open socket://host:port and read the greeting
    public final void connect() throws MailException
    {
        try
        {
            StreamConnection connection = (StreamConnection) Connector.open("socket://" + session.getServer());
            session.setConnection(connection);
            session.setInput(connection.openDataInputStream());
            session.setOutput(connection.openDataOutputStream());
        } catch (IOException e)
        {
            throw new MailException("CONNECT:" + e.toString());
        }
        session.checkResponse(session.readLine(), "220", "CONNECT");
    }

    //EHLO, then AUTH LOGIN with the login and password in Base64
    public final void authenticate() throws MailException
    {
        session.write("EHLO localhost\r\n");
        // A multi-line reply has '-' after the code on every line but the last.
        String reply = session.readLine();
        while (reply.length() > 3 && reply.charAt(3) == '-')
        {
            reply = session.readLine();
        }
        session.checkResponse(reply, "250", "EHLO");
        session.write("AUTH LOGIN\r\n");
        session.checkResponse(session.readLine(), "334", "AUTH");
        session.write(base64(utf8(session.getLogin())) + "\r\n");
        session.checkResponse(session.readLine(), "334", "AUTH");
        session.write(base64(utf8(session.getPassword())) + "\r\n");
        session.checkResponse(session.readLine(), "235", "AUTH");
    }

    //the envelope, then the headers and the text in UTF-8, Base64-encoded so that only ASCII goes out
    public final void send(MailMessage message) throws MailException
    {
        session.write("MAIL FROM:<" + session.getSender() + ">\r\n");
        session.checkResponse(session.readLine(), "250", "MAIL FROM");
        session.write("RCPT TO:<" + message.getRecipient() + ">\r\n");
        session.checkResponse(session.readLine(), "250", "RCPT TO");
        session.write("DATA\r\n");
        session.checkResponse(session.readLine(), "354", "DATA");
        StringBuffer data = new StringBuffer();
        data.append("From: ").append(session.getSender()).append("\r\n");
        data.append("To: ").append(message.getRecipient()).append("\r\n");
        data.append("Subject: =?UTF-8?B?").append(base64(utf8(message.getSubject()))).append("?=\r\n");
        data.append("MIME-Version: 1.0\r\n");
        data.append("Content-Type: text/plain; charset=UTF-8\r\n");
        data.append("Content-Transfer-Encoding: base64\r\n\r\n");
        String text = base64(utf8(message.getText()));
        for (int i = 0; i < text.length(); i += 76)
        {
            data.append(text.substring(i, Math.min(i + 76, text.length()))).append("\r\n");
        }
        data.append(".\r\n");
        session.write(data.toString());
        session.checkResponse(session.readLine(), "250", "DATA");
    }

    public final void deauthenticate() throws MailException
    {
        session.write("QUIT\r\n");
        session.checkResponse(session.readLine(), "221", "QUIT");
    }

    private static byte[] utf8(String s) throws MailException
    {
        try
        {
            return s.getBytes("UTF-8");
        } catch (IOException e)
        {
            throw new MailException("UTF-8:" + e.toString());
        }
    }

    //CLDC has no Base64: three bytes become four characters, '=' pads the last group
    static String base64(byte[] bytes)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i += 3)
        {
            int n = (bytes[i] & 0xFF) << 16;
            if (i + 1 < bytes.length) n |= (bytes[i + 1] & 0xFF) << 8;
            if (i + 2 < bytes.length) n |= bytes[i + 2] & 0xFF;
            out.append(BASE64.charAt(n >> 18 & 63));
            out.append(BASE64.charAt(n >> 12 & 63));
            out.append(i + 1 < bytes.length ? BASE64.charAt(n >> 6 & 63) : '=');
            out.append(i + 2 < bytes.length ? BASE64.charAt(n & 63) : '=');
        }
        return out.toString();
    }
}
