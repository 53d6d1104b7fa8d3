/*
 * Holds one identifier entry: an id, a name, a child count, an optional delay that defaults to
 * 2000 and an optional description. It flattens the entry into an Android Parcel field by field,
 * and the CREATOR reads the fields back in exactly that write order, so both sides must change
 * together.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class MmId(
    var id: String,
    val name: String,
    var child: Int,
    var delay: Long? = 2000L,
    var desc: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(child)
        // Presence flag before the optional delay value
        if (null == delay) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(delay!!)
        }
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MmId> {
        override fun createFromParcel(parcel: Parcel): MmId {
            return MmId(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MmId?> {
            return arrayOfNulls(size)
        }
    }
}
