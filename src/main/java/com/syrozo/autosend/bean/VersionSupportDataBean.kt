/*
 * Holds one downloadable version entry: a type, a version name and code, two URLs, dates, a
 * description and a local support flag. It can be passed as a Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class VersionSupportDataBean(
    var wxType: String? = "",
    var version_name: String? = "",
    var version_code: Int? = 0,
    var url64: String? = "",
    var url32: String? = "",
    var released_at: String? = "",
    var description: String? = "",
    var created_at: String? = "",
    var local_version_support: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VersionSupportDataBean> {
        override fun createFromParcel(parcel: Parcel): VersionSupportDataBean {
            // Arguments are read in the order writeToParcel wrote them. The third argument reads
            // the presence flag first, and reads the code only when that flag is not 0.
            return VersionSupportDataBean(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VersionSupportDataBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wxType)
        parcel.writeString(version_name)
        // A leading 0/1 marks whether the version code is present
        val code = version_code
        // A code of 42 writes 1 and then 42, while null writes only 0. This keeps reader and
        // writer aligned on the next slot.
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(url64)
        parcel.writeString(url32)
        parcel.writeString(released_at)
        parcel.writeString(description)
        parcel.writeString(created_at)
        // The Boolean is stored as an int, and any non-zero value reads back as true.
        parcel.writeInt(if (local_version_support) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
