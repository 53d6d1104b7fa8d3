/*
 * Classifies a failure from a network call as an AppException with an ErrorType. It tests the
 * throwable's class in a fixed order and uses the first branch that matches.
 */
package app.net;

import android.net.ParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import retrofit2.HttpException;

public final class ErrorMapper {
    /**
     * Retrofit HTTP status errors and refused connections become network errors. Gson, org.json
     * and Android parse failures become parse errors. SSL failures become ssl errors. Connect
     * timeouts, socket timeouts and unresolved hosts become timeout errors. An AppException is
     * returned unchanged, so mapping twice gives the same result. Anything else is wrapped as
     * UNKNOWN.
     */
    public static final AppException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            return new AppException(ErrorType.NETWORK_ERROR, e);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof android.net.ParseException) {
            return new AppException(ErrorType.PARSE_ERROR, e);
        } else if (e instanceof MalformedJsonException) {
            return new AppException(ErrorType.PARSE_ERROR, e);
        } else if (e instanceof ConnectException) {
            return new AppException(ErrorType.NETWORK_ERROR, e);
        } else if (e instanceof SSLException) {
            return new AppException(ErrorType.SSL_ERROR, e);
        } else if (e instanceof ConnectTimeoutException) {
            return new AppException(ErrorType.TIMEOUT_ERROR, e);
        } else if (e instanceof java.net.SocketTimeoutException) {
            return new AppException(ErrorType.TIMEOUT_ERROR, e);
        } else if (e instanceof java.net.UnknownHostException) {
            return new AppException(ErrorType.TIMEOUT_ERROR, e);
        } else if (e instanceof AppException) {
            return (AppException) e;
        } else {
            return new AppException(ErrorType.UNKNOWN, e);
        }
    }

}
