/*
 * Carries one delay record and converts it to and from an Android Parcel. writeToParcel and
 * CREATOR both handle the id first and then four strings, so the two sides must keep the same
 * field order.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class CloudDelay(
    val id: Int,
    val remark: String?,
    val step_interval: String?,
    val created_at: String?,
    val updated_at: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the values back by position only. Reordering or adding a write here
     * without the matching read would shift every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(remark)
            writeString(step_interval)
            writeString(created_at)
            writeString(updated_at)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudDelay> {
            override fun createFromParcel(parcel: Parcel): CloudDelay {
                return CloudDelay(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CloudDelay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
