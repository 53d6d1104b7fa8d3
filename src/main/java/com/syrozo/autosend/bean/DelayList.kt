/*
 * Carries two optional lists of delay entries and writes them into a Parcel by nesting each
 * entry's own parcel form. Each list is written as a presence flag, then, only when present, a
 * count followed by the entries. createFromParcel reads this same layout back in the same order.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class DelayList(
    val wechat: List<DelayContent>?,
    val wework: List<DelayContent>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only the 0 flag and no size, so null and empty stay distinct. For
        // example, an empty list writes 1 and then 0.
        if (wechat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(wechat.size)
            wechat.forEach { it.writeToParcel(out, flags) }
        }
        if (wework == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(wework.size)
            wework.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DelayList> = object : Parcelable.Creator<DelayList> {
            override fun createFromParcel(parcel: Parcel): DelayList {
                // Each list is preceded by a presence flag, then its size
                val weChatFlag = parcel.readInt()
                // takeIf turns a zero flag into null, so the size and entries are read only for a
                // present list. The wework flag follows straight after the last wechat entry.
                val weChatList = weChatFlag.takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val list = ArrayList<DelayContent>(size)
                    for (i in 0 until size) {
                        list.add(DelayContent.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val weWorkFlag = parcel.readInt()
                val weWorkList = weWorkFlag.takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val list = ArrayList<DelayContent>(size)
                    for (i in 0 until size) {
                        list.add(DelayContent.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                return DelayList(
                    weChatList,
                    weWorkList
                )
            }

            override fun newArray(size: Int): Array<DelayList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
