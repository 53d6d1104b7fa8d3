package com.syrozo.autosend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class VersionSupportBean implements Parcelable {

    /**
     * Starts as an empty list, so getData is non-null unless setData is given null. getData hands
     * out this same list, not a copy.
     */
    private ArrayList<VersionSupportDataBean> data = new ArrayList<>();

    public final ArrayList<VersionSupportDataBean> getData() {
        return data;
    }

    public final void setData(ArrayList<VersionSupportDataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(data);
    }

    public static final Parcelable.Creator<VersionSupportBean> CREATOR = new Parcelable.Creator<VersionSupportBean>() {
        @Override
        public final VersionSupportBean createFromParcel(Parcel parcel) {
            // Reads back the list writeToParcel wrote.
            VersionSupportBean bean = new VersionSupportBean();
            bean.setData(parcel.createTypedArrayList(VersionSupportDataBean.CREATOR));
            return bean;
        }

        @Override
        public final VersionSupportBean[] newArray(int size) {
            return new VersionSupportBean[size];
        }
    };
}
