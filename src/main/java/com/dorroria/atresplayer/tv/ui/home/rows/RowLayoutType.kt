/*
 * Lists row layout kinds and makes them Parcelable by writing each constant's name, which
 * createFromParcel turns back into the constant.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import android.os.Parcel
import android.os.Parcelable

enum class RowLayoutType : Parcelable {
    NONE,
    MONO_CHAPTER,
    FACE_DISTRIB;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RowLayoutType> {
        /**
         * valueOf throws on a name no constant has, so renaming a constant breaks reading parcels
         * written with the old name.
         */
        override fun createFromParcel(parcel: Parcel): RowLayoutType = RowLayoutType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<RowLayoutType?> = arrayOfNulls(size)
    }
}
