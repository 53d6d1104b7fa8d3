package app.net;

/**
 * A failed request as the screens see it: its kind and a text to show.
 */
public final class AppException extends Exception {
    public final ErrorType errorType;
    public final String errorMsg;

    public AppException(ErrorType errorType, Throwable cause) {
        super(cause == null || cause.getMessage() == null ? errorType.msg : errorType.msg + "：" + cause.getMessage(), cause);
        this.errorType = errorType;
        this.errorMsg = getMessage();
    }
}
