package app.net;

/**
 * Common shape of the server's answers.
 */
public abstract class BaseResponse<T> {
    public abstract int getResponseCode();

    public abstract T getResponseData();

    public abstract String getResponseMsg();

    public abstract boolean isSuccess();
}
