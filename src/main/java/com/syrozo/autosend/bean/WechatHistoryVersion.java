package com.syrozo.autosend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class WechatHistoryVersion implements Parcelable {

    /**
     * Null until the setter is called; nothing in this class builds a default.
     */
    private VersionSupportBean wechat_history_version;

    public final VersionSupportBean getWechat_history_version() {
        return wechat_history_version;
    }

    public final void setWechat_history_version(VersionSupportBean wechat_history_version) {
        this.wechat_history_version = wechat_history_version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(wechat_history_version, flags);
    }

    public static final Parcelable.Creator<WechatHistoryVersion> CREATOR = new Parcelable.Creator<WechatHistoryVersion>() {
        @Override
        public final WechatHistoryVersion createFromParcel(Parcel parcel) {
            // Reads back the bean writeToParcel wrote, null if it was.
            WechatHistoryVersion version = new WechatHistoryVersion();
            version.setWechat_history_version(parcel.readParcelable(VersionSupportBean.class.getClassLoader()));
            return version;
        }

        @Override
        public final WechatHistoryVersion[] newArray(int size) {
            return new WechatHistoryVersion[size];
        }
    };
}
