/*
 * Tests SmtpSession on its own, with no server: checkResponse against given replies, and readLine
 * over an in-memory stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class SmtpSessionTest
{
    @Test
    public void checkResponsePassesTheExpectedCodeAndNamesTheStepOtherwise() throws Exception
    {
        SmtpSession session = new SmtpSession("", "", "", "");
        // A reply with a leading space before 250 still passes.
        assertTrue(session.checkResponse(" 250 OK", "250", "MAIL FROM"));
        String[] refused = {"550 No such user", null};
        for (int i = 0; i < refused.length; i++)
        {
            try
            {
                session.checkResponse(refused[i], "250", "RCPT TO");
                fail();
            } catch (MailException e)
            {
                // The message is the step's name, a colon and the reply in single quotes; for a
                // null reply it reads RCPT TO:'null'.
                assertEquals("RCPT TO:'" + refused[i] + "'", e.getMessage());
            }
        }
    }

    @Test
    public void readLineReturnsALineWithoutItsEndAndFailsAtTheEndOfTheStream() throws Exception
    {
        SmtpSession session = new SmtpSession("", "", "", "");
        // The second line has no CRLF, so the second readLine reaches the stream's end first and
        // throws instead of returning 250 OK.
        session.setInput(new DataInputStream(new ByteArrayInputStream("220 ready\r\n250 OK".getBytes())));
        assertEquals("220 ready", session.readLine());
        try
        {
            session.readLine();
            fail();
        } catch (MailException e)
        {
        }
    }
}
