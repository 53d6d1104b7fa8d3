package app.net;

/**
 * Kinds of request failure, each with the text shown to the user.
 */
public enum ErrorType {
    NETWORK_ERROR("网络连接错误"),
    PARSE_ERROR("数据解析错误"),
    SSL_ERROR("证书验证失败"),
    TIMEOUT_ERROR("网络连接超时"),
    UNKNOWN("请求失败");

    public final String msg;

    ErrorType(String msg) {
        this.msg = msg;
    }
}
