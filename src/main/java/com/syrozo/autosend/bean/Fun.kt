/*
 * Describes a function by its code, its name and a nested model. Gson maps it from JSON, and it is
 * converted to and from a Parcel by hand. writeToParcel places the FunModel's parcel data between
 * the two strings. createFromParcel reads the model back at that same point through the parcelize
 * creator.
 */
package com.syrozo.autosend.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class Fun(
    @SerializedName("fun_code") val funCode: String,
    @SerializedName("fun_model") val funModel: FunModel,
    @SerializedName("fun_name") val funName: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(funCode)
        // The model is written inline with no null flag, so funModel must be non-null. Reading
        // funName afterwards depends on the model reading exactly the data it wrote.
        funModel.writeToParcel(out, flags)
        out.writeString(funName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fun> = object : Parcelable.Creator<Fun> {
            override fun createFromParcel(parcel: Parcel): Fun {
                return Fun(
                    parcel.readString()!!,
                    parcelableCreator<FunModel>().createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Fun?> {
                return arrayOfNulls(size)
            }
        }
    }

}
