/*
 * Holds an IP address with its country name and country code, each defaulting to an empty string,
 * and flattens them into a Parcel so the value can pass between Android components. writeToParcel
 * writes the three strings in declaration order and CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.apps.sevenvpn.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MyIpResponse(
    val cc: String = "",
    val country: String = "",
    val ip: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cc)
        parcel.writeString(country)
        parcel.writeString(ip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because the Android Parcelable mechanism looks up a static field with that
     * name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MyIpResponse> {
        override fun createFromParcel(parcel: Parcel): MyIpResponse {
            return MyIpResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MyIpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
