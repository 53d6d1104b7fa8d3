/*
 * Retrofit declarations for reading and changing a device's configuration. Each method is a Kotlin
 * suspend function seen from Java: it takes a Continuation and returns Object. Its relative path
 * is resolved against the Retrofit base url, and BaseUrlInterceptor then sets the host.
 */
package app.network.api;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.DeviceConfig;
import com.syrozo.autosend.bean.GroupContainer;
import com.syrozo.autosend.bean.Space;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigApi {
    @FormUrlEncoded
    @POST("api/device/config/modify")
    Object modifyConfigContent(
            @Field("device_no") String deviceNo,
            @Field("config_content") String configContent,
            Continuation<? super Base<Space>> continuation
    );

    @GET("api/device/config/group")
    Object getConfigGroups(
            Continuation<? super Base<GroupContainer>> continuation
    );

    @FormUrlEncoded
    @POST("api/device/config/switch")
    Object switchConfig(
            @Field("device_no") String deviceNo,
            @Field("config_mode") String configMode,
            @Field("config_group_id") String configGroupId,
            Continuation<? super Base<ConfigContent>> continuation
    );

    @GET("api/device/config/index")
    Object getDeviceConfig(
            @Query("device_no") String deviceNo,
            Continuation<? super Base<DeviceConfig>> continuation
    );
}
