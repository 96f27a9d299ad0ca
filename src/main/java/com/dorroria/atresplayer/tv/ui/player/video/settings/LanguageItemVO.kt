/*
 * Holds one audio or subtitle track choice and makes it Parcelable, so lists of it can travel in
 * fragment argument Bundles.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.os.Parcel
import android.os.Parcelable

data class LanguageItemVO(val code:String, var selected:Boolean, var trackId:Long, var type: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code); dest.writeInt(if (selected) 1 else 0); dest.writeLong(trackId); dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LanguageItemVO> {
            // Reads the fields in the order writeToParcel writes them; any nonzero int becomes
            // selected, and a null code string throws.
            override fun createFromParcel(source: Parcel) =
                LanguageItemVO(source.readString()!!, source.readInt() != 0, source.readLong(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<LanguageItemVO>(size)
        }
    }
}
