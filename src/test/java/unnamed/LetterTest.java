/*
 * Sends letters from the letter form to a local GreenMail SMTP server and reads the alert that
 * each send ends with. The server knows one user, whose login and password the first test fills
 * in. The tests run in name order against one form, so only a delivers mail, and d, which leaves
 * the form, runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;

import jakarta.mail.internet.MimeMessage;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LetterTest
{
    static GreenMail server;
    static MTOG midlet;
    static Form form;

    @BeforeClass
    public static void start() throws Exception
    {
        // dynamicPort takes a free port, so the form's server field is built from
        // getSmtp().getPort() on each send.
        server = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        server.start();
        server.setUser("login@localhost", "login", "password");
        midlet = App.startAtContents();
        App.press(-6);
        App.waitFor(GameScreen.class);
        // up from the first item wraps to the fifth, "Написать письмо"
        App.press(Canvas.KEY_NUM2);
        App.press(Canvas.KEY_NUM5);
        form = (Form) App.waitFor(Form.class);
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    /** Fills the form, presses "Отправить" and returns the alert's text. */
    static String send(String address, String password) throws Exception
    {
        // The values follow the form's field order: server, login, password, sender, recipient,
        // subject, text.
        String[] values = {address, "login", password, "login@localhost", "reader@localhost",
                "Письмо в редакцию", "Здравствуйте! Спасибо за номер."};
        for (int i = 0; i < values.length; i++) ((TextField) form.get(i)).setString(values[i]);
        choose("Отправить");
        Alert alert = (Alert) App.waitFor(Alert.class);
        // The alert replaced the form, so the form is shown again for the next send.
        Display.getDisplay(midlet).setCurrent(form);
        App.waitFor(Form.class);
        return alert.getString();
    }

    /** Chooses one of the form's commands, as its soft key does in the window. */
    static void choose(String label) throws Exception
    {
        // getCommands is not public on MicroEmulator's Displayable, so reflection reads the form's
        // commands; each one whose label matches goes to the display's commandAction, which
        // reaches MTOG.commandAction.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(form);
        for (int i = 0; i < all.size(); i++)
        {
            Command command = (Command) all.elementAt(i);
            if (command.getLabel().equals(label)) App.display().commandAction(command, form);
        }
    }

    @Test
    public void a_aLetterReachesTheServer() throws Exception
    {
        // The subject went out as a Base64 encoded word and the text as a Base64 body; Jakarta
        // Mail decodes both, and trim drops any line end the decoded body keeps.
        assertEquals("Success sending", send("127.0.0.1:" + server.getSmtp().getPort(), "password"));
        MimeMessage[] received = server.getReceivedMessages();
        // Exactly one message arrives, because this test runs first and the later sends fail
        // before any mail is accepted.
        assertEquals(1, received.length);
        assertEquals("Письмо в редакцию", received[0].getSubject());
        assertEquals("Здравствуйте! Спасибо за номер.", ((String) received[0].getContent()).trim());
        assertEquals("reader@localhost", received[0].getAllRecipients()[0].toString());
    }

    @Test
    public void b_aWrongPasswordEndsAtTheAuthStep() throws Exception
    {
        // The server refuses the wrong password with 535, and the alert quotes that reply after
        // the AUTH step's name.
        String alert = send("127.0.0.1:" + server.getSmtp().getPort(), "wrong");
        assertTrue(alert, alert.startsWith("Exception:") && alert.indexOf("AUTH:'535") > 0);
    }

    @Test
    public void c_aClosedPortEndsInAnError() throws Exception
    {
        // Binding port 0 gets a free port, and closing it leaves nothing listening there, so the
        // send fails in the CONNECT step.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        String alert = send("127.0.0.1:" + port, "password");
        assertTrue(alert, alert.startsWith("Exception:") && alert.indexOf("CONNECT") > 0);
    }

    @Test
    public void d_backGoesToTheExtras() throws Exception
    {
        // "Назад" returns to the extras; since this test runs last, the form is not needed after
        // it.
        choose("Назад");
        App.waitFor(GameScreen.class);
    }
}
