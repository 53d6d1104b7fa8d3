/*
 * Redirects each outgoing OkHttp request to the server named by the configured environment.
 * intercept copies the request's method, headers, body and tags. It replaces only the scheme, host
 * and port of the url with those parsed from the environment's base url, then passes the rebuilt
 * request down the chain. The environment is read from ConfigStore once, when the interceptor is
 * built.
 */
package app.net;

import com.syrozo.autosend.bean.Environment;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.config.ConfigStore;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

public final class BaseUrlInterceptor implements Interceptor {
    /**
     * Read on every request, so reassigning this public field switches the target server for later
     * calls.
     */
    public Environment environment;

    public BaseUrlInterceptor() {
        ConfigStore configStore = ConfigStore.INSTANCE;
        environment = ConfigStore.getEnvironment();
    }

    // Rebuilds the request with scheme, host and port taken from the current environment's base url
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        HttpUrl.Builder urlBuilder;
        Request originRequest = realChain.request();

        Objects.requireNonNull(originRequest);

        Intrinsics.checkNotNullParameter(originRequest, "request");
        new LinkedHashMap();
        String method = originRequest.method();
        RequestBody body = originRequest.body();

        LinkedHashMap toMutableMap;
        // The tags are copied into a fresh mutable map so the rebuilt request carries the same
        // tags as the original.
        if (originRequest.getTags$okhttp().isEmpty()) {
            toMutableMap = new LinkedHashMap();
        } else {

            Map map = originRequest.getTags$okhttp();

            Intrinsics.checkNotNullParameter(map, "<this>");

            toMutableMap = new LinkedHashMap(map);
        }
        Headers.Builder headersBuilder = originRequest.headers().newBuilder();
        HttpUrl url = originRequest.url();

        String baseUrl = environment.getBase_url();

        Intrinsics.checkNotNullParameter(baseUrl, "<this>");
        HttpUrl.Builder baseUrlBuilder = new HttpUrl.Builder();
        // With no base url to resolve against, the environment's base url must be absolute. Any
        // path it has is ignored, because only its scheme, host and port are used below.
        baseUrlBuilder.parse$okhttp(null, baseUrl);

        HttpUrl origin = baseUrlBuilder.build();

        urlBuilder = url.newBuilder();
        urlBuilder.scheme(origin.scheme());
        urlBuilder.host(origin.host());
        // port() gives the explicit port or the scheme's default, so a base url without a port
        // yields 443 for https or 80 for http. The original path and query stay unchanged.
        urlBuilder.port(origin.port());
        HttpUrl newUrl = urlBuilder.build();

        Intrinsics.checkNotNullParameter(newUrl, "url");

        Headers headers = headersBuilder.build();

        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Intrinsics.checkNotNullParameter(toMutableMap, "<this>");

        Map immutableTags;
        if (toMutableMap.isEmpty()) {
            immutableTags = Collections.emptyMap();
        } else {

            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(toMutableMap));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi…(LinkedHashMap(this))\n  }");
        }
        return realChain.proceed(new Request(newUrl, method, headers, body, immutableTags));
    }
}
