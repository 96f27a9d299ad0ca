/*
 * Holds the state of one "Continue Watching" item and flattens it into an Android Parcel by hand.
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back in that same
 * order to rebuild the object. Any change to the fields must be made in both places in the same
 * position.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier

/**
 * Value Object for the 'Continue Watching' content features
 */
data class ContinueWatchingVO(
        val inProgress: Boolean,
        val episodeUrl: String?,
        val title: String,
        val progress: Int,
        val watchUrl: String?,
        val currentSeason:String?,
        val packageInternalType: ContentTier,
        val isFollowing: Boolean = false,
        val isLogged: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int =0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // Booleans go in as ints 1 or 0; the creator treats any non-zero value as true.
            writeInt(if (inProgress) 1 else 0)
            writeString(episodeUrl)
            writeString(title)
            writeInt(progress)
            writeString(watchUrl)
            writeString(currentSeason)
            // The tier is stored by its enum constant name, so renaming a constant makes older
            // parcels fail in valueOf.
            writeString(packageInternalType.name)
            writeInt(if (isFollowing) 1 else 0)
            writeInt(if (isLogged) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContinueWatchingVO> {
            // Reads must mirror the write order exactly; a null title or tier name throws at the
            // non-null assertion.
            override fun createFromParcel(source: Parcel): ContinueWatchingVO = ContinueWatchingVO(
                    source.readInt() != 0,
                    source.readString(),
                    source.readString()!!,
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    ContentTier.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readInt() != 0
            )
            override fun newArray(size: Int): Array<ContinueWatchingVO?> = arrayOfNulls(size)
        }
    }

}
