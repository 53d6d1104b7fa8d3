/*
 * Holds one task's content settings as nullable strings and string lists, and lets Android pass
 * them between components inside a Parcel. writeToParcel writes every field in a fixed order, and
 * CREATOR's createFromParcel reads them back in exactly that order. Adding, removing or reordering
 * a field therefore needs the same change in both places, or later fields get the wrong values.
 * String lists are written with writeStringList and rebuilt as ArrayLists by
 * createStringArrayList.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter defaults to null, so an empty instance can be built with no arguments; only link
 * is read-only.
 */
data class MomentContent(
    var taskId: String? = null,

    var material_type: String? = null,

    var content: String? = null,
    var comments: List<String>? = null,
    var visible_exclude: List<String>? = null,
    var visible_just: List<String>? = null,
    var visible_type: String? = null,
    var forward_to: String? = null,

    var channel_description: String? = null,
    var channel_comment: List<String>? = null,
    var master_wechat_id: String? = null,
    var moment_channel: String? = null,

    var match_mode: String? = null,
    var keywords: List<String>? = null,
    var last_number: String? = null,

    var start_at: String? = null,
    var end_at: String? = null,

    var clocking_corp: List<String>? = null,

    val link: String? = null,

    var launch_app: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null string or null list is written as a null marker and read back as null, so null fields
     * stay null after the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskId)
        out.writeString(material_type)
        out.writeString(content)
        out.writeStringList(comments)
        out.writeStringList(visible_exclude)
        out.writeStringList(visible_just)
        out.writeString(visible_type)
        out.writeString(forward_to)
        out.writeString(channel_description)
        out.writeStringList(channel_comment)
        out.writeString(master_wechat_id)
        out.writeString(moment_channel)
        out.writeString(match_mode)
        out.writeStringList(keywords)
        out.writeString(last_number)
        out.writeString(start_at)
        out.writeString(end_at)
        out.writeStringList(clocking_corp)
        // Because link is a val, it can only be set through the constructor, which is how
        // createFromParcel restores it.
        out.writeString(link)
        out.writeString(launch_app)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentContent?> = object : Parcelable.Creator<MomentContent?> {
            override fun createFromParcel(`in`: Parcel): MomentContent {
                // Each read takes the next value from the Parcel, so this argument order must
                // match the write order; the names do not affect the matching.
                return MomentContent(
                    taskId = `in`.readString(),
                    material_type = `in`.readString(),
                    content = `in`.readString(),
                    comments = `in`.createStringArrayList(),
                    visible_exclude = `in`.createStringArrayList(),
                    visible_just = `in`.createStringArrayList(),
                    visible_type = `in`.readString(),
                    forward_to = `in`.readString(),
                    channel_description = `in`.readString(),
                    channel_comment = `in`.createStringArrayList(),
                    master_wechat_id = `in`.readString(),
                    moment_channel = `in`.readString(),
                    match_mode = `in`.readString(),
                    keywords = `in`.createStringArrayList(),
                    last_number = `in`.readString(),
                    start_at = `in`.readString(),
                    end_at = `in`.readString(),
                    clocking_corp = `in`.createStringArrayList(),
                    link = `in`.readString(),
                    launch_app = `in`.readString()
                )
            }

            // Gives Parcel a null-filled array of the requested size to fill with rebuilt items.
            override fun newArray(size: Int): Array<MomentContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
