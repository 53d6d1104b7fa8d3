package app.net;

/**
 * Carries a logged failure's text to the crash report.
 */
public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
