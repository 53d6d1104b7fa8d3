package com.syrozo.autosend.bean;

/**
 *
 * 状态
 *
 * @param <T> The type of content.
 */
public class Status<T> {
    /**
     * Status codes are SUCCESS 0, ERROR 1 and LOADING 2.
     */
    public static final int ERROR = 1;
    public static final int LOADING = 2;
    /**
     * Load types 3 to 6 are kept apart from status; loadType stays 0 when the three-argument
     * constructor is used.
     */
    public static final int LOAD_JOIN = 5;

    public static final int LOAD_MORE = 4;

    public static final int LOAD_QUIT = 6;

    public static final int LOAD_REFRESH = 3;
    public static final int SUCCESS = 0;
    public T content;
    public String message;
    public int status;
    public int loadType;

    public Status() {
    }

    public Status(int status, T content, String message) {
        this.status = status;
        this.content = content;
        this.message = message;
    }

    public Status(int status, T content, String message,int loadType) {
        this.status = status;
        this.content = content;
        this.message = message;
        this.loadType = loadType;
    }

    public static <T> Status<T> error(T content, String message) {
        return new Status<>(ERROR, content, message);
    }

    public static <T> Status<T> error(String message) {
        return new Status<>(ERROR, null, message);
    }

    public static <T> Status<T> loadingMore(T content) {
        return new Status<>(LOADING, content, null,LOAD_MORE);
    }

    public static <T> Status<T> loading(T content) {
        return new Status<>(LOADING, content, null);
    }

    public static <T> Status<T> loading(T content, String message) {
        return new Status<>(LOADING, content, message);
    }

    public static <T> Status<T> loadingRefresh(T content) {
        return new Status<>(LOADING, content, null,LOAD_REFRESH);
    }

    public static <T> Status<T> moreError(T content, String message) {
        return new Status<>(ERROR, content, message,LOAD_MORE);
    }

    public static <T> Status<T> moreSuccess(T content) {
        return new Status<>(SUCCESS, content, null,LOAD_MORE);
    }

    public static <T> Status<T> refreshSuccess(T content) {
        return new Status<>(SUCCESS, content, null,LOAD_REFRESH);
    }

    public static <T> Status<T> refreshError(T content, String message) {
        return new Status<>(ERROR, content, message,LOAD_REFRESH);
    }

    public static <T> Status<T> success(T content) {
        return new Status<>(SUCCESS, content, null);
    }

    public static <T> Status<T> joinSuccess(T content) {
        return new Status<>(SUCCESS, content, null,LOAD_JOIN);
    }

    public static <T> Status<T> quitSuccess(T content) {
        return new Status<>(SUCCESS, content, null,LOAD_QUIT);
    }

    /**
     * A status outside 0 to 2 makes all three checks return false.
     */
    public boolean isFailed() {
        return status == ERROR;
    }

    public boolean isLoading() {
        return status == LOADING;
    }

    public boolean isSucceed() {
        return status == SUCCESS;
    }

    /**
     * loadType is left out of this text.
     */
    @Override
    public String toString() {
        return "Status{status=" + status + ", content=" + content + ", message='" + message + '\'' + '}';
    }
}
