package unnamed;

/**
 * A failed step of sending a letter; the message names the step.
 */
public final class MailException extends Exception
{
    public MailException(String message)
    {
        super(message);
    }
}
