/*
 * Bundles a version code and name with three optional lists of MmId entries, for moments, video
 * and group, so they can pass through an Android Parcel. writeToParcel writes the version fields,
 * then for each list a presence flag, its size and each entry through MmId's own writer.
 * createFromParcel reads the same sequence back in the same order. The three list blocks must keep
 * this order on both sides, since the parcel holds no field names.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class MmIdList(
    val version_code: Int,
    val version_name: String,
    val moments_ids: List<MmId>?,
    val video_ids: List<MmId>?,
    val group_ids: List<MmId>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version_code)
        parcel.writeString(version_name)
        // Each list: presence flag, then size and elements
        if (null == moments_ids) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(moments_ids!!.size)
            // Entries are written back to back with no separator, so reading relies on each MmId
            // consuming exactly what it wrote.
            moments_ids!!.map { it.writeToParcel(parcel, flags) }
        }

        if (null == video_ids) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(video_ids!!.size)
            video_ids!!.map { it.writeToParcel(parcel, flags) }
        }

        if (null == group_ids) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(group_ids!!.size)
            group_ids!!.map { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MmIdList> {
        override fun createFromParcel(parcel: Parcel): MmIdList {
            return MmIdList(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else mutableListOf<MmId>().apply {
                    val size =  parcel.readInt()
                    repeat(size) {
                        add(MmId.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<MmId>().apply {
                    val size =  parcel.readInt()
                    repeat(size) {
                        add(MmId.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<MmId>().apply {
                    val size =  parcel.readInt()
                    repeat(size) {
                        add(MmId.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<MmIdList?> {
            return arrayOfNulls(size)
        }
    }

}
