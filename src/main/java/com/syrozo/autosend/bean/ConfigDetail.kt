/*
 * Describes one configuration entry: its name, identifier, type, value, read-only marker and
 * supported version, all held as nullable strings. Only the value can be changed after
 * construction. The entry is written to and read from a Parcel as six strings in a fixed order,
 * and ConfigContent embeds it inside its lists.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class ConfigDetail(
    /**
     * 名称
     */
    val name: String?,
    /**
     * 标识
     */
    val ident: String?,
    /**
     * 类型
     */
    val data_type: String?,
    /**
     * 值
     */
    var data: String?,
    /**
     * 是否只读
     */
    val readonly: String?,
    /**
     * 支持的版本
     */
    val app_version: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * ConfigContent calls this for each list element back to back. The six strings must therefore
     * stay in this exact order to match createFromParcel, or the next element would start reading
     * at the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(ident)
            writeString(data_type)
            writeString(data)
            writeString(readonly)
            writeString(app_version)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigDetail> {
            // Each readString may return null, matching the nullable fields, so a null value that
            // was written comes back as null.
            override fun createFromParcel(parcel: Parcel): ConfigDetail {
                return ConfigDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ConfigDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
