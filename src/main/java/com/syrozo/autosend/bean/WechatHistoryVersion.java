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
        out.writeInt(1);
    }

    public static final Parcelable.Creator<WechatHistoryVersion> CREATOR = new Parcelable.Creator<WechatHistoryVersion>() {
        @Override
        public final WechatHistoryVersion createFromParcel(Parcel parcel) {
            // Consumes the single int writeToParcel wrote, keeping the reading and writing sides
            // in step.
            parcel.readInt();
            return new WechatHistoryVersion();
        }

        @Override
        public final WechatHistoryVersion[] newArray(int size) {
            return new WechatHistoryVersion[size];
        }
    };
}
