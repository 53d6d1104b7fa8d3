/*
 * Holds an HTTP base URL and a WebSocket base URL, both with defaults, and passes them through a
 * Parcel as two strings.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable

data class Environment(
    var base_url: String = "http://api.server.example",
    var base_ws: String = "ws://socket.server.example"
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(base_url)
        out.writeString(base_ws)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Environment> = object : Parcelable.Creator<Environment> {
            override fun createFromParcel(parcel: Parcel): Environment {
                // Both strings are read in write order and must be non-null. Because both
                // arguments are given, the constructor defaults are not applied here.
                return Environment(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Environment?> {
                return arrayOfNulls(size)
            }
        }
    }

}
