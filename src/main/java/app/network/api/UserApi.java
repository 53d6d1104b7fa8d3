/*
 * Declares login as a suspend Retrofit call that form-posts phone, password, device number and
 * phone model.
 */
package app.network.api;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.LoginData;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * Because this is a form body, LogInterceptor masks the password field when it logs a failed
     * login.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Object login(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("device_no") String deviceNo,
            @Field("phone_model") String phoneModel,
            Continuation<? super Base<LoginData>> continuation
    );
}
