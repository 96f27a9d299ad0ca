/*
 * Parcelable with no fields: writing adds nothing to the parcel and reading consumes nothing, so
 * every round trip yields a fresh empty Cookie.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import android.os.Parcel
import android.os.Parcelable

class Cookie() : Parcelable {
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        // No file descriptors are held, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cookie> {
        override fun createFromParcel(parcel: Parcel): Cookie {
            return Cookie(parcel)
        }

        override fun newArray(size: Int): Array<Cookie?> {
            return arrayOfNulls(size)
        }
    }

}
