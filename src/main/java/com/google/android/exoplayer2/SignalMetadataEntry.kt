package com.google.android.exoplayer2

import android.os.Parcel
import com.google.android.exoplayer2.metadata.Metadata

/**
 * A metadata entry that carries an encoded ad or live signal as text; toString() gives the text,
 * which ExoMetadataHandler reads back.
 */
class SignalMetadataEntry(private val payload: String) : Metadata.Entry {

    override fun toString(): String = payload

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payload)
    }
}
