/*
 * Carries one automated send task between Android components through a Parcel: content for a
 * moment post (text, images, video, link), visibility lists, keyword matching, forwarding, a
 * nested config and clocking fields. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back positionally in that same order, so the two must always
 * change together. Strings and string lists carry their own null markers. The nullable Int, Long
 * and ConfigContent are each preceded by a 0/1 presence flag.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * launch_app and receivedTime are var, so they can be set after construction; every other field is
 * fixed once built.
 */
data class SendMomentData(
    val task_id: String?,
    val device_id: String?,
    val event: String?,
    val comments: List<String>?,//评论
    val material_type: String?,//内容类型
    val video: String?,//视频链接
    val visible_exclude: List<String>?,//不给谁看
    val visible_just: List<String>?,//仅给谁看
    val visible_type: String?,//可见性
    val copywriter: String?,//文案
    val images: List<String>?,//图片
    val first_image_base64: String?,
    val kuaizhan_buy_url: String?,//快站购买链接
    val timestamp: Int?,
    var launch_app: String?,//启动参数
    val match_mode: String?,
    val keywords: List<String>?,//关键词
    val last_number: String?,
    val start_at: String?,
    val end_at: String?,
    val forward_to: String?,
    val channel_description: String?,
    val channel_comment: List<String>?,
    val master_wechat_id: String?,//目标账号wxid
    val config_mode: String?,
    val config_content: ConfigContent?,
    val config_group_id: String?,//分组id
    var receivedTime: Long?,
    val clocking_date: String?,
    val clocking_time: String?,
    val clocking_corp: List<String>?,
    val link: String?



) : Parcelable {

    /**
     * The write order is the wire format: inserting or reordering one write without the matching
     * read shifts every later field read by createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(task_id)
        parcel.writeString(device_id)
        parcel.writeString(event)
        parcel.writeStringList(comments)
        parcel.writeString(material_type)
        parcel.writeString(video)
        parcel.writeStringList(visible_exclude)
        parcel.writeStringList(visible_just)
        parcel.writeString(visible_type)
        parcel.writeString(copywriter)
        parcel.writeStringList(images)
        parcel.writeString(first_image_base64)
        parcel.writeString(kuaizhan_buy_url)
        // A nullable Int has no direct Parcel form, so a flag comes first. A timestamp of 42
        // writes 1 then 42; null writes only 0, and the reader then skips the value read.
        if (timestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timestamp)
        }
        parcel.writeString(launch_app)
        parcel.writeString(match_mode)
        parcel.writeStringList(keywords)
        parcel.writeString(last_number)
        parcel.writeString(start_at)
        parcel.writeString(end_at)
        parcel.writeString(forward_to)
        parcel.writeString(channel_description)
        parcel.writeStringList(channel_comment)
        parcel.writeString(master_wechat_id)
        parcel.writeString(config_mode)
        // The nested object writes its fields inline here, so the reader must call
        // ConfigContent.CREATOR at exactly this position to consume them.
        if (config_content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config_content.writeToParcel(parcel, flags)
        }
        parcel.writeString(config_group_id)
        // Because receivedTime is a var property, Kotlin cannot smart-cast it after the null
        // check, which is why the write uses !!.
        if (receivedTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(receivedTime!!)
        }
        parcel.writeString(clocking_date)
        parcel.writeString(clocking_time)
        parcel.writeStringList(clocking_corp)
        parcel.writeString(link)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<SendMomentData> {
        /**
         * Arguments map to constructor parameters by position. createStringArrayList returns null
         * where writeStringList wrote a null list, so null lists survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel): SendMomentData {
            return SendMomentData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ConfigContent.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString())
        }

        /**
         * Used for typed array reads; every slot starts null until it is filled.
         */
        override fun newArray(size: Int): Array<SendMomentData?> {
            return arrayOfNulls(size)
        }
    }


}
