/*
 * Records failed HTTP exchanges. intercept lets the request proceed first, and buildLogMessage
 * builds a text report only when the status is outside 200 to 399. A non-empty report goes to
 * LogManager and, wrapped in a MessageException, to the crash reporter. Form bodies are rendered
 * field by field with the password masked; other bodies are decoded from okio buffers. Any
 * exception while building or sending the report is caught, so the response returned up the chain
 * is the one from proceed.
 */
package app.net;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;

import app.log.LogManager;
import app.util.ActionChecker;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    /**
     * Joins the fields as encoded name=value pairs separated by '&', for example
     * phone=123&password=*** for a login form. Only a field whose decoded name is exactly password
     * is masked.
     */
    private static String formBodyToLogString(FormBody formBody) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < formBody.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(formBody.encodedName(i)).append('=');
            if ("password".equals(formBody.name(i))) {
                sb.append("***");
            } else {
                sb.append(formBody.encodedValue(i));
            }
        }
        return sb.toString();
    }

    public final String buildLogMessage(Request request, Response response) throws IOException {
        String requestBody = "no request body.";
        String responseBody = "no response body.";

        Charset UTF8 = StandardCharsets.UTF_8;


        // Statuses 200 through 399 skip all body reading and yield an empty string, which
        // intercept treats as nothing to log.
        if (response.code() < 200 || response.code() > 399){
            RequestBody requestBodyData = request.body();

            if (requestBodyData instanceof FormBody) {
                requestBody = formBodyToLogString((FormBody) requestBodyData);
            } else if (requestBodyData != null) {
                Buffer requestBuffer = new Buffer();

                // A body that is not a form is serialized again into a local buffer. It is decoded
                // with its declared charset, or UTF-8 when the content type names none.
                requestBodyData.writeTo(requestBuffer);

                MediaType reqContentType = requestBodyData.contentType();
                Charset charset = reqContentType != null ? reqContentType.charset(UTF8) : UTF8;

                if (charset != null)
                    requestBody = requestBuffer.readString(charset);
            }


            //构建响应体报文
            ResponseBody responseBodyData = response.body();

            if (responseBodyData != null) {

                BufferedSource source = responseBodyData.source();

                // Requesting Long.MAX_VALUE bytes buffers the whole response body in memory.
                // Reading a clone of that buffer decodes it without consuming it, so the caller
                // can still read the body afterwards.
                source.request(Long.MAX_VALUE);

                Buffer responseBuffer = source.getBuffer();

                MediaType resContentType = responseBodyData.contentType();

                // If the declared charset is unsupported, the exception is caught and the earlier
                // value, UTF-8, is kept.
                try {
                    UTF8 = resContentType != null ? resContentType.charset(UTF8) : UTF8;
                } catch (UnsupportedCharsetException charsetException) {
                    charsetException.printStackTrace();
                }

                if (UTF8 != null){
                    responseBody = responseBuffer.clone().readString(UTF8);
                }

            }

            StringBuilder sb = ActionChecker.newBuilder("req method:")
                    .append(request.method())
                    .append("\n")
                    .append("req url:")
                    .append(request.url()).append("\n")
                    .append("req body:")
                    .append(requestBody)
                    .append("\n")
                    .append("\nresp code:")
                    .append(response.code())
                    .append("\n")
                    .append("resp message:")
                    .append(response.message())
                    .append("\n")
                    .append("resp headers：")
                    .append(response.headers())
                    .append("\n")
                    .append("resp body：")
                    .append(responseBody);
            return sb.toString();
        }
        return "";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {


        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        Request request = realChain.request();
        Response response = realChain.proceed(request);

        try {
            String logMessage = buildLogMessage(request, response);
            if (!TextUtils.isEmpty(logMessage)) {
                Objects.requireNonNull(LogManager.Companion);

                LogManager.getInstance().logEvent(logMessage);

                // The report is also posted as a caught exception, so failed calls reach the crash
                // reporter without crashing the app.
                CrashReport.postCatchedException(new MessageException(logMessage));
            }
        } catch (Exception e) {

            e.printStackTrace();

            CrashReport.postCatchedException(e);
        }



        return response;
    }
}
