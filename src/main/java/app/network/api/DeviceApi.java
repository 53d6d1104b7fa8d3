/*
 * Retrofit declarations for device status, task results, update checks and debug logs. Methods
 * taking a Continuation are Kotlin suspend functions seen from Java. Methods returning Call must
 * be executed or enqueued by the caller, so they can run outside coroutines. Several methods post
 * to the same modify endpoint, each with a different set of fields.
 */
package app.network.api;

import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.MainData;
import com.syrozo.autosend.bean.Space;
import com.syrozo.autosend.bean.Update;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceApi {
    @FormUrlEncoded
    @POST("api/device/modify")
    Object updateOnlineStatus(
            @Field("device_no") String deviceNo,
            @Field("is_online") String isOnline,
            Continuation<? super Base<Space>> continuation
    );

    @FormUrlEncoded
    @POST("api/device/modify")
    Call<Base<Space>> updateDeviceInfo(
            @Field("device_no") String deviceNo,
            @Field("device_name") String deviceName,
            @Field("is_online") String isOnline
    );

    @GET("api/device/index")
    Object getMainData(
            @Query("device_no") String deviceNo,
            @Query("wechat_ver") String wechatVersion,
            @Query("wework_ver") String weworkVersion,
            Continuation<? super Base<MainData>> continuation
    );

    @GET("api/common/last_version")
    Object getLastVersion(
            @Query("join_beta") String tag,
            Continuation<? super Base<Update>> continuation
    );

    @FormUrlEncoded
    @POST("api/moment/update_delete_moment_result")
    Object updateDeleteMomentResult(
            @Field("task_id") String taskId,
            @Field("device_no") String deviceNo,
            @Field("device_status") String deviceStatus,
            @Field("device_status_explain") String statusExplain,
            @Field("delete_quantity") String deleteQuantity,
            Continuation<? super Base<Space>> continuation
    );

    @FormUrlEncoded
    @POST("api/device/connect_socket_before")
    Call<Base<Space>> connectSocketBefore(
            @Field("device_no") String deviceNo,
            @Field("phone_model") String model
    );

    /**
     * Differs from updateDeleteMomentResult in its path and in sending fail_tag where that one
     * sends delete_quantity. Every value, counts included, is passed as a string.
     */
    @FormUrlEncoded
    @POST("api/moment/update_task_status")
    Object updateTaskStatus(
            @Field("task_id") String taskId,
            @Field("device_no") String deviceNo,
            @Field("device_status") String deviceStatus,
            @Field("device_status_explain") String statusExplain,
            @Field("fail_tag") String failTag,
            Continuation<? super Base<Space>> continuation
    );

    /**
     * Call-returning counterpart of setLockScreen, usable from code that is not in a coroutine.
     */
    @FormUrlEncoded
    @POST("api/device/modify")
    Call<Base<Space>> setLockScreenSync(
            @Field("device_no") String deviceNo,
            @Field("is_lock_screen") String isLock
    );

    @FormUrlEncoded
    @POST("api/device/modify")
    Object setLockScreen(
            @Field("device_no") String deviceNo,
            @Field("is_lock_screen") String isLock,
            Continuation<? super Base<Space>> continuation
    );

    @FormUrlEncoded
    @POST("api/user/config/store")
    Object storeUserConfig(
            @Field("remark") String remark,
            @Field("step_interval") String stepInterval,
            Continuation<? super Base> continuation
    );

    /**
     * The int id is form-encoded as its decimal string. The response uses the raw Base type, so no
     * payload type is declared.
     */
    @FormUrlEncoded
    @POST("api/user/config/store")
    Object storeUserConfigById(
            @Field("id") int id,
            @Field("remark") String remark,
            @Field("step_interval") String stepInterval,
            Continuation<? super Base> continuation
    );
    @FormUrlEncoded
    @POST("api/device/modify_channel_info")
    Call<Base<Space>> updateChannelInfo(
            @Field("device_no") String deviceNo,
            @Field("channel") String channelInfo,
            @Field("nickname") String nickname
    );

    /**
     * Not form-encoded: Retrofit's converter serializes the list as the request body, so
     * LogInterceptor logs it as raw text rather than field pairs.
     */
    @POST("api/device/record_debug_log")
    Object recordDebugLog(
            @Body List<ActionLog> log,
            Continuation<? super Base<Space>> continuation
    );
}
