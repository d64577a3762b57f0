/*
 * Holds one letter, fixed when it is built; Settings.send puts the recipient in RCPT TO and the To
 * header, and Base64-encodes the subject and text as UTF-8.
 */
package unnamed;

/**
 * What a letter holds: its recipient, subject and text.
 */
public final class MailMessage
{
    private String recipient = "";
    private String subject = "";
    private String text = "";

    public MailMessage(String recipient, String subject, String text)
    {
        this.recipient = recipient;
        this.subject = subject;
        this.text = text;
    }

    public final String getRecipient(){return this.recipient;}
    public final String getSubject(){return this.subject;}
    public final String getText(){return this.text;}
}
