/*
 * Groups configuration details into three nullable lists and passes them through a Parcel. Each
 * list is written as a presence flag (0 for null, 1 otherwise), then its size, then each
 * ConfigDetail through that class's own writeToParcel. CREATOR reads the same sequence back, so
 * both sides must keep the app, wechat, wecom order. A null list writes nothing beyond its flag.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ConfigContent(
    val app: List<ConfigDetail>?,
    val wechat: List<ConfigDetail>?,
    val wecom: List<ConfigDetail>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: an app list of two items writes 1, then 2, then both details. A null app writes
        // a single 0. This keeps an empty list, written as 1 then 0, distinct from null.
        if (app == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(app.size)
            for(element in app)
                element.writeToParcel(out, flags)
        }

        if (wechat == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(wechat.size)
            for(element in wechat)
                element.writeToParcel(out, flags)
        }

        if (wecom == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(wecom.size)
            for(element in wecom)
                element.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigContent> {
            // Kotlin evaluates constructor arguments left to right, so each leading readInt
            // consumes the next list's flag in the order it was written.
            override fun createFromParcel(parcel: Parcel): ConfigContent {
                return ConfigContent(
                    if (parcel.readInt() == 0) null
                    else {
                        // The size read here is the count written before the elements. It decides
                        // how many ConfigDetail records are taken from the Parcel before the next
                        // list's flag.
                        val appSize = parcel.readInt()
                        // With a stored size of 0, the loop below adds nothing and the field
                        // becomes a non-null empty list rather than null.
                        val app = ArrayList<ConfigDetail>(appSize)
                        (0 until appSize).forEach { _ ->
                            app.add(ConfigDetail.CREATOR.createFromParcel(parcel))
                        }

                        app
                    },
                    if (parcel.readInt() == 0) null
                    else {
                        val wechatSize = parcel.readInt()
                        val wechat = ArrayList<ConfigDetail>(wechatSize)
                        (0 until wechatSize).forEach { _ ->
                            wechat.add(ConfigDetail.CREATOR.createFromParcel(parcel))
                        }

                        wechat
                    },
                    if (parcel.readInt() == 0) null
                    else {
                        val wecomSize = parcel.readInt()
                        val wecom = ArrayList<ConfigDetail>(wecomSize)
                        (0 until wecomSize).forEach { _ ->
                            wecom.add(ConfigDetail.CREATOR.createFromParcel(parcel))
                        }

                        wecom
                    }
                )
            }

            override fun newArray(size: Int): Array<ConfigContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
