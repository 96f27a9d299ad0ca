/*
 * Holds a category entry's link, title and premium flag and carries it across Android Parcels.
 * writeToParcel writes the three values in a fixed order and CategoryItemCreator reads them back
 * in that same order, so the two sides must change together. equals and hashCode use the same
 * three fields, so equal items hash alike.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents information related to a category item.
 *
 * @param link link associated to the item
 * @param title item title
 * @param isPremium whether the content has premium access
 */
class CategoryItem(val link: LinkVO, val title: String, val isPremium: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The link serializes itself first, so LinkVO.CREATOR must consume exactly what it wrote
        // before the title can be read.
        link.writeToParcel(dest, flags)
        dest.writeString(title)
        // The flag is stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isPremium) 1 else 0)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryItem) return false

        if (link != other.link) return false
        if (title != other.title) return false
        if (isPremium != other.isPremium) return false

        return true
    }

    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + title.hashCode()
        // A premium flag adds 1 and a non-premium flag adds 0 after the running hash is multiplied
        // by 31.
        result = 31 * result + (if (isPremium) 1 else 0)

        return result
    }

    override fun toString() = "CategoryVO(link=$link, title=$title, isPremium=$isPremium)"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CategoryItem> = CategoryItemCreator()
    }

    class CategoryItemCreator : Parcelable.Creator<CategoryItem> {
        /**
         * Reads link, title and flag in the order writeToParcel wrote them.
         */
        override fun createFromParcel(source: Parcel): CategoryItem =
            CategoryItem(
                link = LinkVO.CREATOR.createFromParcel(source),
                title = source.readString(),
                isPremium = source.readInt() != 0
            )

        override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
    }
}
