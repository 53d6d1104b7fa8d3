/*
 * The client is built on the first getInstance call, and the stored APPKEY and the environment's
 * base URL are read only then. The base URL given to Retrofit stays fixed after that.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import app.config.ConfigStore;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Requests go to the environment held by
 * baseUrlInterceptor; config holds the login key.
 */
public final class NetworkClient {
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built client to other
     * threads.
     */
    private static volatile NetworkClient instance;

    public final BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor();
    public final Config config = new Config();
    public final Retrofit retrofit;

    private NetworkClient() {
        // With no store, the key stays null.
        config.appKey = ConfigStore.store == null ? null : ConfigStore.store.decodeString("APPKEY", null);
        // Interceptors run in the order they are added, so baseUrlInterceptor sees each request
        // before LogInterceptor does.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(baseUrlInterceptor)
                .addInterceptor(new LogInterceptor())
                .build();
        // Retrofit rejects a base URL that does not end in '/', so one is appended.
        retrofit = new Retrofit.Builder()
                .baseUrl(ConfigStore.getEnvironment().getBase_url() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    public static final class Config {
        /** The key the server gave at login. */
        public String appKey;
    }
}
