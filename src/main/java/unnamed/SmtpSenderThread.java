/*
 * Runs one mail delivery on its own thread so the caller is not blocked. It calls connect,
 * authenticate, send and deauthenticate on the settings object in that order. Whatever happens, it
 * then closes the session's input, output and connection. Finally it shows an alert on the
 * display: a success notice when every step finished, or an error notice holding the exception
 * text.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

public final class SmtpSenderThread extends Thread
{

    private Settings settings = null;
    private MailMessage message = null;
    private Display display = null;
	private Alert alert = new Alert("Alert", "SmtpSenderThread info alert", null, AlertType.INFO);
    public SmtpSenderThread(Settings s, MailMessage m, Display d)
    {
        settings = s;
        message = m;
        display = d;
    }

    public final void run()
    {

		try
		{
			// Steps must run in this order; a MailException at any step skips the rest, but the
			// streams and connection are closed below all the same.
			try
			{
			settings.connect();
			System.out.println("connect\n");

			settings.authenticate();
			System.out.println("authenticate\n");
			settings.send(message);
			System.out.println("send\n");
			settings.deauthenticate();
			System.out.println("deauthenticate\n");
			} finally
			{
			//Закрываем потоки и соединение сессии
			SmtpSession session = settings.getSession();
			// Each resource is closed on its own, and any IOException is swallowed, so one failed
			// close does not stop the others from closing.
			if (session.getInput() != null)
			{
				try
				{
					session.getInput().close();
				} catch (IOException e)
				{
				}
			}
			if (session.getOutput() != null)
			{
				try
				{
					session.getOutput().close();
				} catch (IOException e)
				{
				}
			}
			if (session.getConnection() != null)
			{
				try
				{
					session.getConnection().close();
				} catch (IOException e)
				{
				}
			}
			// The references are cleared so the session holds no closed stream or connection
			// afterwards.
			session.setInput(null);
			session.setOutput(null);
			session.setConnection(null);
			}
System.out.println("disconnect\n");
// Success is only reached when all four steps returned without throwing; the notice hides after
// 2000 ms.
alert = new Alert("Alert", "Success sending", null, AlertType.INFO);
alert.setTimeout(2000);

} catch (MailException ex)
{
// An error notice uses Alert.FOREVER, so it stays until the user dismisses it.
alert = new Alert("Alert", "Exception:" + ex.toString(), null, AlertType.ERROR);
alert.setTimeout(Alert.FOREVER);
}

display.setCurrent(alert);


}

}
