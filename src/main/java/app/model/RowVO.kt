/*
 * Describes one row of items as a data class and passes it through Android Parcels by writing and
 * reading each field by hand. writeToParcel and RowVOCreator.createFromParcel must keep the same
 * field order, because a Parcel stores no field names and one shift misreads every later value.
 * Nested items and the image are written by their own writeToParcel and read back through their
 * CREATOR objects.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.dorroria.atresplayer.tv.util.ImageSize

data class RowVO(
    val href: String,
    val id: String,
    val title: String,
    val type: ViewType,
    val itemRows: MutableList<ItemRowVO>,
    val rowSize: ImageSize,
    val recommended: Boolean = false,
    val defaultSortType: String? = null,
    val hideTitle: Boolean = false,
    val image: ImageContainer? = null,
    val claim: String? = null,
    val subTitle: String? = null,
    val description: String? = null
): Parcelable {
    /**
     * Builds an empty placeholder row with blank strings, EMPTY type, no items and UNKNOWN size.
     */
    constructor() : this("","", "", ViewType.EMPTY, arrayListOf(), ImageSize.UNKNOWN)

    /**
     * Leaves id blank and starts with an empty mutable item list.
     */
    constructor(href: String, title: String, type: ViewType, rowSize: ImageSize, recommended: Boolean) : this(href, "", title, type, arrayListOf(), rowSize, recommended)

    /**
     * Copies every field but sets href to an empty string and type to EMPTY. The copy shares the
     * same itemRows list object, so adding items to one row shows in the other.
     */
    fun withEmptyHref(): RowVO{
        return RowVO("", id, title, ViewType.EMPTY, itemRows, rowSize, recommended, defaultSortType, hideTitle, image, claim, subTitle, description)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(type.name)
        // The count goes before the items so the reader knows how many to read back.
        parcel.writeInt(itemRows.size)
        itemRows.forEach { itemRow ->
            itemRow.writeToParcel(parcel, flags)
        }
        parcel.writeString(rowSize.name)
        parcel.writeInt(if (recommended) 1 else 0)
        parcel.writeString(defaultSortType)
        parcel.writeInt(if (hideTitle) 1 else 0)
        // A 0 or 1 flag tells the reader whether image data follows.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(claim)
        parcel.writeString(subTitle)
        parcel.writeString(description)
    }

    class RowVOCreator : Parcelable.Creator<RowVO> {
        override fun createFromParcel(source: Parcel): RowVO {
            val href: String? = source.readString()
            val id: String? = source.readString()
            val title: String? = source.readString()
            // valueOf throws if the stored name matches no constant, and !! throws on a null name.
            val type: ViewType = ViewType.valueOf(source.readString()!!)
            val rowsSize: Int = source.readInt()
            val rows: MutableList<ItemRowVO> = ArrayList<ItemRowVO>(rowsSize)
            for (i in 0 until rowsSize) {
                rows.add(ItemRowVO.CREATOR.createFromParcel(source))
            }
            val rowSize: ImageSize = ImageSize.valueOf(source.readString()!!)
            val recommended: Boolean = source.readInt() != 0
            val defaultSortType: String? = source.readString()
            val hideTitle: Boolean = source.readInt() != 0
            val hasImage: Boolean = source.readInt() != 0

            val image: ImageContainer?
            if (hasImage) {
                image = ImageContainer.CREATOR.createFromParcel(source)
            } else {
                image = null
            }

            val claim: String? = source.readString()
            val subTitle: String? = source.readString()
            val description: String? = source.readString()

            // The !! calls rely on the writer having stored non-null href, id and title.
            return RowVO(href!!, id!!, title!!, type, rows, rowSize, recommended, defaultSortType, hideTitle, image, claim, subTitle, description)
        }

        override fun newArray(size: Int): Array<RowVO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RowVO> = RowVOCreator()
    }
}
