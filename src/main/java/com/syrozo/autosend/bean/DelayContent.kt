/*
 * Holds one delay setting entry and converts it to and from an Android Parcel so it can pass
 * between components. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order: step, name, time, type, then enable.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class DelayContent(
    val step: String,
    val name: String,
    var time: Int,
    val type: String,
    val enable: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(step)
        out.writeString(name)
        out.writeInt(time)
        out.writeString(type)
        out.writeInt(if(enable) 1 else 0) // 0:false 1:true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DelayContent> = object : Parcelable.Creator<DelayContent> {
            override fun createFromParcel(parcel: Parcel): DelayContent {
                // Reads the fields in the exact order they were written. A null string in the
                // parcel throws at the !! instead of producing an entry, and any nonzero enable
                // value reads back as true.
                return DelayContent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DelayContent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
