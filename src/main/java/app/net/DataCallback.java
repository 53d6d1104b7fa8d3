package app.net;

/**
 * Result of a blocking request run off the main thread; both methods are called on the main thread.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(String msg);
}
