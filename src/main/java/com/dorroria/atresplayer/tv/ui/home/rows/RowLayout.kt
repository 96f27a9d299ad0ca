package com.dorroria.atresplayer.tv.ui.home.rows

import android.os.Parcel
import android.os.Parcelable

/**
 * How a row's items are laid out: one horizontal row, or a grid. Only a ROW gets the trailing
 * "see more" item when the row has a next page.
 */
enum class RowLayout : Parcelable {
    ROW,
    GRID;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RowLayout> {
        override fun createFromParcel(parcel: Parcel): RowLayout = RowLayout.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<RowLayout?> = arrayOfNulls(size)
    }
}

typealias ContentType = RowLayout

typealias RowOrigin = RowLayout
