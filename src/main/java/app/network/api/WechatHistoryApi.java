/*
 * Fetches pages of history versions by type with a suspend GET. The leading slash resolves the
 * path from the host root, ignoring any path in the base url.
 */
package app.network.api;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.WechatHistoryVersion;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WechatHistoryApi {
    @GET("/wechat_history_version")
    Object getWechatHistoryVersion(
            @Query("type") int type,
            @Query("page") int page,
            @Query("page_size") int pageSize,
            Continuation<? super Base<WechatHistoryVersion>> continuation
    );
}
