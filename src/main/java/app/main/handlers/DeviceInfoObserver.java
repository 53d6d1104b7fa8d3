/*
 * Renders a device-info result into the main screen and keeps the socket connection in step with
 * it. On status 0 it stops the refresh spinner and reads the MainData. If joined is "1", it starts
 * the socket when it is not already connecting, stores the seller phone, and fills in the name,
 * phone, avatar, both channel sections and the backend URL. If joined is "0", it reloads data and
 * shows an error toast. Status 1 only stops the spinner. Each channel shows the full nick and PID
 * when the activity is authenticated, and masked values otherwise.
 */
package app.main.handlers;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.ChannelAuth;
import com.syrozo.autosend.bean.ChannelData;
import com.syrozo.autosend.bean.MainData;
import com.syrozo.autosend.bean.Status;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import app.ui.binding2.DetailScreenBinding;
import app.socket.SocketThread;
import app.socket.WebSocketManager;
import app.config.ConfigStore;
import app.config.CommonUtils;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceInfoObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        Status resultState = (Status) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The content is cast to Base and its data to MainData, so a status 0 carrying another
        // payload type throws ClassCastException. Only statuses 0 and 1 stop the spinner; any
        // other status leaves it running.
        if (resultState.status == 0) {
            ((DetailScreenBinding) activity.getMBinding()).refreshLayout.setRefreshing(false);
            MainData data = (MainData) ((Base) resultState.content).data;
            // Only the exact string "1" counts as joined. A joined value other than "1" or "0",
            // including null, leaves the screen unchanged apart from the stopped spinner.
            if (Intrinsics.areEqual("1", data.getDevice().getJoined())) {
                SocketThread socketThread = activity.socketThread;
                if (socketThread != null) {
                    WebSocketManager webSocketManager = socketThread.socket;
                    // The condition reduces to "socket is non-null and not connecting". A null
                    // socket is skipped and an in-progress connect is not restarted.
                    if ((webSocketManager == null ? true : !webSocketManager.connecting) && webSocketManager != null) {
                        webSocketManager.connect();
                    }
                } else {
                    // throwUninitializedPropertyAccessException always throws, so a null
                    // socketThread aborts the whole update and the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("thread");
                    throw null;
                }
                String phone = data.getSeller().getPhone();
                Intrinsics.checkNotNullParameter(phone, "value");
                // The phone is saved under the key PHONE only if the MMKV store exists. If the
                // store is null the save is skipped, but the crash-report user ID below is still
                // set.
                MMKV mmkv = ConfigStore.store;
                if (mmkv != null) {
                    mmkv.encode("PHONE", phone);
                }
                // The crash reporter receives the value of CommonUtils.md5(phone) rather than the
                // raw phone number.
                CrashReport.setUserId(CommonUtils.md5(phone));
                ((DetailScreenBinding) activity.getMBinding()).quantityText.setText(data.getDevice().getDevice_name());
                ((DetailScreenBinding) activity.getMBinding()).labelOne.setText(data.getSeller().getPhone());
                ShapeableImageView shapeableImageView = ((DetailScreenBinding) activity.getMBinding()).avatarImage;
                Intrinsics.checkNotNullExpressionValue(shapeableImageView, "mBinding.headImgIv");
                String head_img = data.getSeller().getHead_img();
                RequestOptions options = new RequestOptions().priority(Priority.HIGH);
                Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().priority(Priority.HIGH)");
                Intrinsics.checkNotNullParameter(shapeableImageView, "<this>");
                Intrinsics.checkNotNullParameter(options, "options");
                // Load the avatar only for a usable context and a non-blank URL
                if (ActivityUtils.isActivityAlive(shapeableImageView.getContext()) && head_img != null && head_img.length() != 0
                        && StringsKt.trim((CharSequence) head_img).toString().length() != 0) {
                    Glide.with(shapeableImageView).load(head_img).apply(options).into(shapeableImageView);
                }
                ChannelAuth wechatChannelAuth = data.getDevice().getChannel_auth();
                ChannelData wechat = wechatChannelAuth == null ? null : wechatChannelAuth.getWechat();
                // The nickname is stored on the activity as well as shown. A null or empty
                // nickname displays 未设置 instead.
                activity.wechatNickname = wechat == null ? null : wechat.getNickname();
                ((DetailScreenBinding) activity.getMBinding()).statusValue.setText(activity.wechatNickname == null || activity.wechatNickname.length() == 0 ? "未设置" : activity.wechatNickname);
                // Authenticated users see the channel's taobao_user_nick and full PID. A missing
                // channel_auth, wechat entry or field falls back to an empty string rather than
                // null.
                if (activity.isAuthenticated()) {
                    ChannelAuth wechatAuth = data.getDevice().getChannel_auth();
                    ChannelData wechatData;
                    String taobaoNick;
                    if (wechatAuth == null || (wechatData = wechatAuth.getWechat()) == null
                            || (taobaoNick = wechatData.getTaobao_user_nick()) == null) {
                        taobaoNick = "";
                    }
                    ((DetailScreenBinding) activity.getMBinding()).statusHint.setText(taobaoNick);
                    ChannelAuth wechatPidAuth = data.getDevice().getChannel_auth();
                    ChannelData wechatPidData;
                    String wechatPid;
                    if (wechatPidAuth == null || (wechatPidData = wechatPidAuth.getWechat()) == null
                            || (wechatPid = wechatPidData.getPid()) == null) {
                        wechatPid = "";
                    }
                    ((DetailScreenBinding) activity.getMBinding()).labelTwo.setText(wechatPid);
                } else {
                    ((DetailScreenBinding) activity.getMBinding()).statusHint.setText("***");
                    ChannelAuth wechatAuth = data.getDevice().getChannel_auth();
                    ChannelData wechatData;
                    // This PID feeds the masking below. A PID of 13 characters or fewer shows
                    // blank. For a 20-character PID, subSequence(8, 19) keeps the characters at
                    // indexes 8 to 18, so 11 characters follow mm_***_ and the last character is
                    // dropped.
                    String pid;
                    if (wechatAuth == null || (wechatData = wechatAuth.getWechat()) == null
                            || (pid = wechatData.getPid()) == null) {
                        pid = "";
                    }
                    // Without authentication only a masked part of the PID is shown
                    if (TextUtils.isEmpty(pid) || pid.length() <= 13) {
                        ((DetailScreenBinding) activity.getMBinding()).labelTwo.setText("");
                    } else {
                        ((DetailScreenBinding) activity.getMBinding()).labelTwo.setText(Intrinsics.stringPlus("mm_***_", pid.subSequence(pid.length() - 12, pid.length() - 1)));
                    }
                }
                // The wecom section repeats the wechat logic with its own views: statusText shows
                // the nickname, which is kept in wecomNickname, and statusLabel and statusDetail
                // show the nick and PID with the same masking rule.
                ChannelAuth wecomChannelAuth = data.getDevice().getChannel_auth();
                ChannelData wecom = wecomChannelAuth == null ? null : wecomChannelAuth.getWecom();
                activity.wecomNickname = wecom == null ? null : wecom.getNickname();
                ((DetailScreenBinding) activity.getMBinding()).statusText.setText(activity.wecomNickname == null || activity.wecomNickname.length() == 0 ? "未设置" : activity.wecomNickname);
                if (activity.isAuthenticated()) {
                    ChannelAuth wecomAuth = data.getDevice().getChannel_auth();
                    ChannelData wecomData;
                    String taobaoNick;
                    if (wecomAuth == null || (wecomData = wecomAuth.getWecom()) == null
                            || (taobaoNick = wecomData.getTaobao_user_nick()) == null) {
                        taobaoNick = "";
                    }
                    ((DetailScreenBinding) activity.getMBinding()).statusLabel.setText(taobaoNick);
                    ChannelAuth wecomPidAuth = data.getDevice().getChannel_auth();
                    ChannelData wecomPidData;
                    String wecomPid;
                    if (wecomPidAuth == null || (wecomPidData = wecomPidAuth.getWecom()) == null
                            || (wecomPid = wecomPidData.getPid()) == null) {
                        wecomPid = "";
                    }
                    ((DetailScreenBinding) activity.getMBinding()).statusDetail.setText(wecomPid);
                } else {
                    ((DetailScreenBinding) activity.getMBinding()).statusLabel.setText("***");
                    // The masked branch for wecom applies the same 13-character threshold and the
                    // same 11-character slice as the wechat channel.
                    ChannelAuth wecomAuth = data.getDevice().getChannel_auth();
                    ChannelData wecomData;
                    String pid;
                    if (wecomAuth == null || (wecomData = wecomAuth.getWecom()) == null
                            || (pid = wecomData.getPid()) == null) {
                        pid = "";
                    }
                    if (TextUtils.isEmpty(pid) || pid.length() <= 13) {
                        ((DetailScreenBinding) activity.getMBinding()).statusDetail.setText("");
                    } else {
                        ((DetailScreenBinding) activity.getMBinding()).statusDetail.setText(Intrinsics.stringPlus("mm_***_", pid.subSequence(pid.length() - 12, pid.length() - 1)));
                    }
                }
                ((DetailScreenBinding) activity.getMBinding()).totalText.setText(data.getMoment_backend_url());
                ((DetailScreenBinding) activity.getMBinding()).dividerView.setOnClickListener(new CopyUrlListener(activity));
            } else if (Intrinsics.areEqual("0", data.getDevice().getJoined())) {
                // A device that has not joined triggers reloadData before the error toast. The
                // refresh spinner has already been stopped above.
                activity.reloadData();
                AppUtils.showErrorToast("该设备尚未加入后台管理");
            }
        } else if (resultState.status == 1) {
            ((DetailScreenBinding) activity.getMBinding()).refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Holds the activity whose binding, socketThread and nickname fields are read or written on
     * each change.
     */
    public DeviceInfoObserver(MainActivity activity) {
        this.activity = activity;
    }
}
