/*
 * Parcelable tag pairing a title with a LinkVO. The title is written as a string and the link is
 * written inline right after it. Reading takes the title first and then has LinkVO's creator
 * consume the rest, so the two orders must match.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(val title: String, val link: LinkVO) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        link.writeToParcel(out, flags)
    }

    override fun toString(): String {
        return "TagVO(title=$title, link=$link)"
    }

    class TagCreator : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel.readString(), LinkVO.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Tag> = TagCreator()
    }
}
