/*
 * Defines a parcelable row item that carries one piece of content's display data between Android
 * components, such as titles, images, pricing, links, timing and ad fields. Two secondary
 * constructors copy an existing row and replace either the start-over flag or the two ad fields.
 * writeToParcel flattens every field in a fixed order, and ItemRowCreator reads them back in
 * exactly that order, so adding, removing or reordering a field means changing both methods
 * together. Nullable objects and the age rating are preceded by an int presence flag, and booleans
 * travel as 1 or 0.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import com.dorroria.atresplayer.tv.entity.TicketVO

/**
 * Most fields are val, but isTabSelected, languages, productionYear and claim are var and can
 * change after construction; because they are primary-constructor properties, changing them also
 * changes equals and hashCode.
 */
data class ItemRowVO(
    val contentId: String,
    val title: String,
    val type: ItemType2,
    val images: ImageList?,
    val channelImageUrl: String?,
    val subTitle: String,
    val progress: Float,
    val url: String,
    val ticket: TicketVO?,
    val cintilloTitle: String = "",
    val cintilloSubtitle: String = "",
    val monoChapter: Boolean = false,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val tags: List<Tag>? = null,
    val oldPrice: String? = null,
    val price: String? = null,
    val description : String? = null,
    val videoCategory : String? = null,
    val videoGenre: String? = null,
    val ageRating: Int? = null,
    val logoUrl: String? = null,
    val maxQuality: String? = null,
    var isTabSelected: Boolean = false,
    var languages: List<String> = ArrayList(),
    var productionYear: String? = null,
    var claim: String? = null,
    val imageFormat: ImageContainer? = null,
    val hasStarOver : Boolean = false,
    val isPremium: Boolean = false,
    val hideClaimHighlight: Boolean = false,
    val categoryLink: Tag? = null,
    val genreLink: Tag? = null,
    val nextContentLink: LinkVO? = null,
    val adsViewUrl: String? = null,
    val adsWebBody: String? = null
): Parcelable {

    /**
     * Copies every field of the given row but takes hasStarOver from hasEstarOver; lists and
     * nested objects are passed by reference, so the copy shares them with the source row.
     */
    constructor(itemRowVO: ItemRowVO, hasEstarOver: Boolean)
            : this(itemRowVO.contentId,
        itemRowVO.title,
        itemRowVO.type,
        itemRowVO.images,
        itemRowVO.channelImageUrl,
        itemRowVO.subTitle,
        itemRowVO.progress,
        itemRowVO.url,
        itemRowVO.ticket,
        itemRowVO.cintilloTitle,
        itemRowVO.cintilloSubtitle,
        itemRowVO.monoChapter,
        itemRowVO.startTime,
        itemRowVO.endTime,
        itemRowVO.tags,
        itemRowVO.oldPrice,
        itemRowVO.price,
        itemRowVO.description,
        itemRowVO.videoCategory,
        itemRowVO.videoGenre,
        itemRowVO.ageRating,
        itemRowVO.logoUrl,
        itemRowVO.maxQuality,
        itemRowVO.isTabSelected,
        itemRowVO.languages,
        itemRowVO.productionYear,
        itemRowVO.claim,
        itemRowVO.imageFormat,
        hasEstarOver,
        itemRowVO.isPremium,
        itemRowVO.hideClaimHighlight,
        itemRowVO.categoryLink,
        itemRowVO.genreLink,
        itemRowVO.nextContentLink,
        itemRowVO.adsViewUrl,
        itemRowVO.adsWebBody)

    /**
     * Makes the same kind of copy but replaces adsViewUrl and adsWebBody and keeps the source's
     * hasStarOver; either new ad value may be null.
     */
    constructor(itemRowVO: ItemRowVO, adsViewUrl: String?, adsWebBody: String?)
            : this(itemRowVO.contentId,
        itemRowVO.title,
        itemRowVO.type,
        itemRowVO.images,
        itemRowVO.channelImageUrl,
        itemRowVO.subTitle,
        itemRowVO.progress,
        itemRowVO.url,
        itemRowVO.ticket,
        itemRowVO.cintilloTitle,
        itemRowVO.cintilloSubtitle,
        itemRowVO.monoChapter,
        itemRowVO.startTime,
        itemRowVO.endTime,
        itemRowVO.tags,
        itemRowVO.oldPrice,
        itemRowVO.price,
        itemRowVO.description,
        itemRowVO.videoCategory,
        itemRowVO.videoGenre,
        itemRowVO.ageRating,
        itemRowVO.logoUrl,
        itemRowVO.maxQuality,
        itemRowVO.isTabSelected,
        itemRowVO.languages,
        itemRowVO.productionYear,
        itemRowVO.claim,
        itemRowVO.imageFormat,
        itemRowVO.hasStarOver,
        itemRowVO.isPremium,
        itemRowVO.hideClaimHighlight,
        itemRowVO.categoryLink,
        itemRowVO.genreLink,
        itemRowVO.nextContentLink,
        adsViewUrl,
        adsWebBody)

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(contentId)
            writeString(title)
            // The enum is stored by name, and createFromParcel restores it with valueOf, which
            // throws if the name is not an ItemType2 constant.
            writeString(type.name)
            // Presence-flag pattern: a 1 followed by the object's own data, or a lone 0 for null;
            // the reader checks the flag before delegating to ImageList.CREATOR.
            images?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            writeString(channelImageUrl)
            writeString(subTitle)
            writeFloat(progress)
            writeString(url)
            // Only the ticket's name is written, and the reader rebuilds it with TicketVO.valueOf.
            ticket?.let {
                writeInt(1)
                writeString(it.name)
            }?: run {
                writeInt(0)
            }
            writeString(cintilloTitle)
            writeString(cintilloSubtitle)
            writeInt(if (monoChapter) 1 else 0)
            writeLong(startTime)
            writeLong(endTime)
            // Writes the flag, then the count, then each Tag: two tags give 1, 2, tag, tag, null
            // gives just 0, and an empty list gives 1, 0, so null and empty come back as different
            // values.
            tags?.let {
                this.writeInt(1)
                this.writeInt(it.size)
                for(tag in it) {
                    tag.writeToParcel(this, flags)
                }
            }?: run {
                writeInt(0)
            }
            writeString(oldPrice)
            writeString(price)
            writeString(description)
            writeString(videoCategory)
            writeString(videoGenre)
            // The flag keeps a missing rating apart from a real one: 12 is written as 1, 12 and
            // null as 0, so a rating of 0 is not mistaken for absence.
            ageRating?.let {
                this.writeInt(1)
                writeInt(it)
            }?: run {
                this.writeInt(0)
            }
            writeString(logoUrl)
            writeString(maxQuality)
            writeInt(if (isTabSelected) 1 else 0)
            // writeStringList records the list's own length, and the reader uses
            // createStringArrayList to match it.
            writeStringList(languages)
            writeString(productionYear)
            writeString(claim)
            imageFormat?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            // Booleans are stored as the ints 1 or 0 and read back as readInt() != 0.
            writeInt(if(hasStarOver) 1 else 0)
            writeInt(if(isPremium) 1 else 0)
            writeInt(if(hideClaimHighlight) 1 else 0)
            categoryLink?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            genreLink?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            nextContentLink?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            writeString(adsViewUrl)
            writeString(adsWebBody)
        }
    }

    companion object {
        /**
         * Builds a placeholder row of type SEEMORE whose only data is the given href, stored in
         * url. Its strings are empty, progress is 0, images and ticket are null, and every other
         * field takes its default.
         */
        fun createSeeMore(rowBOHref: String): ItemRowVO {
            return ItemRowVO("", "", ItemType2.SEEMORE, null, "", "", 0f, rowBOHref, null)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ItemRowVO> = ItemRowCreator()

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one mismatch shifts every later
     * read and produces wrong values or an exception.
     */
    class ItemRowCreator : Parcelable.Creator<ItemRowVO> {
        override fun createFromParcel(parcel: Parcel): ItemRowVO {
            with(parcel) {
                val contentId = readString()
                val title = readString()
                val type = ItemType2.valueOf(readString())
                var images: ImageList? = null
                // Each nullable object is read only when its flag is nonzero; otherwise the local
                // stays null and nothing beyond the flag is consumed.
                if ((readInt() != 0))
                    images = ImageList.CREATOR.createFromParcel(this)
                val channelImageUril = readString()
                val subTitle = readString()
                val progress = readFloat()
                val url = readString()
                var ticket: TicketVO? = null
                if (readInt() != 0)
                    ticket = TicketVO.valueOf(readString())
                val cintilloTitle = readString()
                val cintilloSubtitle = readString()
                val monoChapter = readInt() != 0
                val startTime = readLong()
                val endTime = readLong()
                var tags: ArrayList<Tag>? = null
                if(readInt() != 0) {
                    val size = readInt()
                    tags = ArrayList(size)
                    // The range 0..size - 1 is empty when size is 0, so an empty list is restored
                    // without reading any Tag.
                    for (i in 0..size - 1)
                        tags.add(Tag.CREATOR.createFromParcel(this))
                }
                val oldPrice = readString()
                val price = readString()
                val description = readString()
                val videoCategory = readString()
                val videoGenre = readString()
                var age: Int? = null
                if ((readInt() != 0))
                    age = readInt()
                val logoUrl = readString()
                val maxQuality = readString()
                val isSelected = readInt() != 0
                val languages = this.createStringArrayList()
                val productionYear = readString()
                val claim = readString()
                var imageFormat: ImageContainer? = null
                if(readInt() != 0)
                    imageFormat = ImageContainer.CREATOR.createFromParcel(this)
                val hasStarOver = readInt() != 0
                val isPremium = readInt() != 0
                val hideClaimHighlight = readInt() != 0
                var categoryLink: Tag? = null
                if (readInt() != 0)
                    categoryLink = Tag.CREATOR.createFromParcel(this)
                var genreLink: Tag? = null
                if (readInt() != 0)
                    genreLink = Tag.CREATOR.createFromParcel(this)
                var nextContentLink: LinkVO? = null
                if (readInt() != 0)
                    nextContentLink = LinkVO.CREATOR.createFromParcel(this)
                val adsViewUrl = readString()
                val adsWebBody = readString()

                // Positional arguments must follow the primary constructor's parameter order; the
                // local channelImageUril feeds channelImageUrl, isSelected feeds isTabSelected and
                // age feeds ageRating.
                return ItemRowVO(contentId,
                    title,
                    type,
                    images,
                    channelImageUril,
                    subTitle,
                    progress,
                    url,
                    ticket,
                    cintilloTitle,
                    cintilloSubtitle,
                    monoChapter,
                    startTime,
                    endTime,tags,
                    oldPrice,
                    price,
                    description,
                    videoCategory,
                    videoGenre,
                    age,
                    logoUrl,
                    maxQuality,
                    isSelected,
                    languages,
                    productionYear,
                    claim,
                    imageFormat,
                    hasStarOver,
                    isPremium,
                    hideClaimHighlight,
                    categoryLink,
                    genreLink,
                    nextContentLink,
                    adsViewUrl,
                    adsWebBody)
            }
        }

        /**
         * Creates an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<ItemRowVO?> = arrayOfNulls(size)
    }
}
