/*
 * Holds one season's title, link, main flag and optional seasonId, with value equality, a matching
 * hash and Parcel support. writeToParcel and SeasonVOCreator write and read the four fields in the
 * same order, storing isMain as 1 or 0.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class SeasonVO(val title: String, val href: String, val isMain: Boolean, val seasonId: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonVO) return false

        if (title != other.title) return false
        if (href != other.href) return false
        if (isMain != other.isMain) return false
        if (seasonId != other.seasonId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + href.hashCode()
        // isMain adds 1 for true and 0 for false, and a null seasonId adds 0. This keeps the hash
        // consistent with equals, which compares all four fields.
        result = 31 * result + (if (isMain) 1 else 0)
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeasonVO(title=$title, href=$href, isMain=$isMain, seasonId=$seasonId)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(href)
        dest.writeInt(if (isMain) 1 else 0)
        dest.writeString(seasonId)
    }

    class SeasonVOCreator : Parcelable.Creator<SeasonVO> {
        override fun createFromParcel(source: Parcel): SeasonVO {
            val title: String? = source.readString()
            val href: String? = source.readString()
            val isMain = source.readInt() != 0
            val seasonId: String? = source.readString()

            // The constructor takes title and href as non-null, so a Parcel holding null for
            // either throws here.
            return SeasonVO(title!!, href!!, isMain, seasonId)
        }

        override fun newArray(size: Int): Array<SeasonVO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SeasonVO> = SeasonVOCreator()
    }
}
