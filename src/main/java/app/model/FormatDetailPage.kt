/*
 * Holds everything shown for one format's detail view and carries it across Android Parcels.
 * writeToParcel writes all 29 properties in declaration order, putting a size before each list and
 * a 0/1 presence marker before each nullable value that is not a plain string.
 * FormatDetailPageCreator reads that same sequence back, so a change on one side must be mirrored
 * on the other. The secondary constructor builds an instance that reuses every property of an
 * existing one except continueWatchingVO. equals and hashCode both cover every property.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.dorroria.atresplayer.tv.entity.TicketVO

/**
 * This data class holds information related to a format view.
 *
 * @param id unique identifier of the format
 * @param title format title
 * @param channelImageUrl URL to the image related to the channel
 * @param rows list of rows
 * @param description format description
 * @param ticket format ticket
 * @param publicationDate publication date
 * @param image format image
 * @param seasons list of seasons
 * @param extras list of extras
 * @param metricDataVO metric data related to the format
 * @param continueWatchingUrl continue watching URL
 * @param continueWatchingVO continue watching information
 * @param url format URL
 * @param cintilloTitle ribbon title
 * @param cintilloSubtitle ribbon subtitle
 * @param tags format tags
 * @param monoChapter flag related to one format chapter
 * @param ageRating age restriction
 * @param logoUrl logo URL
 * @param maxQuality maximum video quality
 * @param languages list of available languages
 * @param claim format claim
 * @param isPremiumContent content is flagged as premium
 * @param formatId format identifier
 * @param genreLink tag link associated to the format genre
 * @param categoryLink tag link associated to the format category
 * @param formatMainUrl URL of the format
 * @param urlAudioDescription audio description link
 */
class FormatDetailPage(
    val id: String,
    val title: String,
    val channelImageUrl: String,
    val rows: List<RowVO>,
    val description: String,
    val ticket: TicketVO?,
    val publicationDate: Long,
    val image: ImageContainer,
    val seasons: List<SeasonVO>,
    val extras: List<Int>,
    val metricDataVO: MetricData,
    val continueWatchingUrl: String,
    val continueWatchingVO: ContinueWatchingVO,
    val url: String,
    val cintilloTitle: String,
    val cintilloSubtitle: String,
    val tags: List<Tag>?,
    val monoChapter: Boolean,
    val ageRating: Int?,
    val logoUrl: String?,
    val maxQuality: String?,
    val languages: List<String>,
    val claim: String?,
    val isPremiumContent: Boolean?,
    val formatId: String,
    val genreLink: Tag?,
    val categoryLink: Tag?,
    val formatMainUrl: String?,
    val urlAudioDescription: LinkVO?,
) : Parcelable {
    /**
     * Constructs an object copy of [formatDetail] updating [continueWatching].
     *
     * @param formatDetail object to be copied from its attributes
     * @param continueWatching new [ContinueWatchingVO] reference
     */
    constructor(
        formatDetail: FormatDetailPage,
        continueWatching: ContinueWatchingVO
    ) : this(
        formatDetail.id,
        formatDetail.title,
        formatDetail.channelImageUrl,
        formatDetail.rows,
        formatDetail.description,
        formatDetail.ticket,
        formatDetail.publicationDate,
        formatDetail.image,
        formatDetail.seasons,
        formatDetail.extras,
        formatDetail.metricDataVO,
        formatDetail.continueWatchingUrl,
        continueWatching,
        formatDetail.url,
        formatDetail.cintilloTitle,
        formatDetail.cintilloSubtitle,
        formatDetail.tags,
        formatDetail.monoChapter,
        formatDetail.ageRating,
        formatDetail.logoUrl,
        formatDetail.maxQuality,
        formatDetail.languages,
        formatDetail.claim,
        formatDetail.isPremiumContent,
        formatDetail.formatId,
        formatDetail.genreLink,
        formatDetail.categoryLink,
        formatDetail.formatMainUrl,
        formatDetail.urlAudioDescription
    )

    /**
     * The write order is the wire format: the creator reads values positionally, so reordering,
     * adding or dropping one write without the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(channelImageUrl)
        // Lists are written as a count followed by that many records. With three rows, 3 is
        // written, then three RowVO records, and the reader's range 1..3 calls RowVO.CREATOR three
        // times. A count of 0 gives the empty range 1..0, which yields an empty list.
        dest.writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(description)
        // A null ticket is written as a single 0. Otherwise 1 is followed by the constant's name,
        // which the reader turns back into a value through TicketVO.valueOf, so the name must
        // match a declared constant.
        with(ticket) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(name)
            }
        }
        dest.writeLong(publicationDate)
        // The image container serializes itself inline, and ImageContainer.CREATOR reads it back
        // at the same position.
        image.writeToParcel(dest, flags)
        dest.writeInt(seasons.size)
        seasons.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(extras.size)
        // Each extra is written as a bare int after the count, with no per-item marker.
        extras.forEach { dest.writeInt(it) }
        metricDataVO.writeToParcel(dest, flags)
        dest.writeString(continueWatchingUrl)
        continueWatchingVO.writeToParcel(dest, flags)
        dest.writeString(url)
        dest.writeString(cintilloTitle)
        dest.writeString(cintilloSubtitle)
        // The marker lets the reader tell a null list from an empty one: null is written as [0]
        // and an empty list as [1, 0].
        with(tags) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(size)
                forEach { it.writeToParcel(dest, flags) }
            }
        }
        // Non-nullable boolean, stored as 1 or 0 without a presence marker.
        dest.writeInt(if (monoChapter) 1 else 0)
        // The marker keeps a zero rating apart from a missing one: null becomes [0] and a rating
        // of 0 becomes [1, 0].
        with(ageRating) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        // Nullable strings need no marker because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(logoUrl)
        dest.writeString(maxQuality)
        // writeStringList writes its own length before the strings, and createStringArrayList
        // reads them back into a list.
        dest.writeStringList(languages)
        dest.writeString(claim)
        // A nullable Boolean takes two ints so that all three states survive: null becomes [0],
        // false becomes [1, 0] and true becomes [1, 1].
        with(isPremiumContent) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this) 1 else 0)
            }
        }
        dest.writeString(formatId)
        // After the 1 marker the tag writes its own fields, and the reader rebuilds them with
        // Tag.CREATOR.
        with(genreLink) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        // Same layout as genreLink: the marker comes first, then the tag's own fields when
        // present.
        with(categoryLink) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        // Plain nullable string, written directly with no marker, like logoUrl.
        dest.writeString(formatMainUrl)
        // This one is read back with LinkVO.CREATOR, not with Tag.CREATOR as for the two links
        // above.
        with(urlAudioDescription) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Properties are compared with ==, so lists are compared element by element and nullable
     * properties are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormatDetailPage) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (channelImageUrl != other.channelImageUrl) return false
        if (rows != other.rows) return false
        if (description != other.description) return false
        if (ticket != other.ticket) return false
        if (publicationDate != other.publicationDate) return false
        if (image != other.image) return false
        if (seasons != other.seasons) return false
        if (extras != other.extras) return false
        if (metricDataVO != other.metricDataVO) return false
        if (continueWatchingUrl != other.continueWatchingUrl) return false
        if (continueWatchingVO != other.continueWatchingVO) return false
        if (url != other.url) return false
        if (cintilloTitle != other.cintilloTitle) return false
        if (cintilloSubtitle != other.cintilloSubtitle) return false
        if (tags != other.tags) return false
        if (monoChapter != other.monoChapter) return false
        if (ageRating != other.ageRating) return false
        if (logoUrl != other.logoUrl) return false
        if (maxQuality != other.maxQuality) return false
        if (languages != other.languages) return false
        if (claim != other.claim) return false
        if (isPremiumContent != other.isPremiumContent) return false
        if (formatId != other.formatId) return false
        if (genreLink != other.genreLink) return false
        if (categoryLink != other.categoryLink) return false
        if (formatMainUrl != other.formatMainUrl) return false
        if (urlAudioDescription != other.urlAudioDescription) return false

        return true
    }

    /**
     * Each property's hash is added after multiplying the running total by 31. Null properties add
     * 0, and monoChapter adds 1 or 0. The properties are the same ones equals compares, so equal
     * pages hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + channelImageUrl.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (ticket?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits of the timestamp into one Int.
        result = 31 * result + publicationDate.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + seasons.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + metricDataVO.hashCode()
        result = 31 * result + continueWatchingUrl.hashCode()
        result = 31 * result + continueWatchingVO.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + cintilloTitle.hashCode()
        result = 31 * result + cintilloSubtitle.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (if (monoChapter) 1 else 0)
        result = 31 * result + (ageRating?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (maxQuality?.hashCode() ?: 0)
        result = 31 * result + languages.hashCode()
        result = 31 * result + (claim?.hashCode() ?: 0)
        result = 31 * result + (isPremiumContent?.hashCode() ?: 0)
        result = 31 * result + formatId.hashCode()
        result = 31 * result + (genreLink?.hashCode() ?: 0)
        result = 31 * result + (categoryLink?.hashCode() ?: 0)
        result = 31 * result + (formatMainUrl?.hashCode() ?: 0)
        result = 31 * result + (urlAudioDescription?.hashCode() ?: 0)

        return result
    }

    override fun toString() =
        "FormatDetailPageVO(id=$id, title=$title, channelImageUrl=$channelImageUrl, rows=$rows," +
                " description=$description, ticket=$ticket, publicationDate=$publicationDate," +
                " image=$image, seasons=$seasons, extras=$extras, metricDataVO=$metricDataVO," +
                " continueWatchingUrl=$continueWatchingUrl, continueWatchingVO=$continueWatchingVO," +
                " url=$url, cintilloTitle=$cintilloTitle, cintilloSubtitle=$cintilloSubtitle," +
                " tags=$tags, monoChapter=$monoChapter, ageRating=$ageRating, logoUrl=$logoUrl," +
                " maxQuality=$maxQuality, languages=$languages, claim=$claim," +
                " isPremiumContent=$isPremiumContent, formatId=$formatId, genreLink=$genreLink," +
                " categoryLink=$categoryLink, formatMainUrl=$formatMainUrl," +
                " urlAudioDescription=$urlAudioDescription)"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FormatDetailPage> = FormatDetailPageCreator()
    }

    class FormatDetailPageCreator : Parcelable.Creator<FormatDetailPage> {
        /**
         * Every nullable non-string value reads its marker first and reads the payload only when
         * the marker is nonzero.
         */
        override fun createFromParcel(source: Parcel): FormatDetailPage =
            FormatDetailPage(
                id = source.readString(),
                title = source.readString(),
                channelImageUrl = source.readString(),
                rows = (1..source.readInt()).map { RowVO.CREATOR.createFromParcel(source) },
                description = source.readString(),
                ticket = if (source.readInt() == 0) null else TicketVO.valueOf(source.readString()),
                publicationDate = source.readLong(),
                image = ImageContainer.CREATOR.createFromParcel(source),
                seasons = (1..source.readInt()).map { SeasonVO.CREATOR.createFromParcel(source) },
                extras = (1..source.readInt()).map { source.readInt() },
                metricDataVO = MetricData.CREATOR.createFromParcel(source),
                continueWatchingUrl = source.readString(),
                continueWatchingVO = ContinueWatchingVO.CREATOR.createFromParcel(source),
                url = source.readString(),
                cintilloTitle = source.readString(),
                cintilloSubtitle = source.readString(),
                tags =
                    if (source.readInt() == 0) {
                        // A 0 marker means no tag list was written, so no count follows and the
                        // next int read belongs to monoChapter.
                        null
                    } else {
                        (1..source.readInt()).map { Tag.CREATOR.createFromParcel(source) }
                    },
                monoChapter = source.readInt() != 0,
                ageRating = if (source.readInt() == 0) null else source.readInt(),
                logoUrl = source.readString(),
                maxQuality = source.readString(),
                languages = source.createStringArrayList(),
                claim = source.readString(),
                isPremiumContent = if (source.readInt() == 0) null else source.readInt() != 0,
                formatId = source.readString(),
                genreLink = if (source.readInt() == 0) null else Tag.CREATOR.createFromParcel(source),
                categoryLink = if (source.readInt() == 0) null else Tag.CREATOR.createFromParcel(source),
                formatMainUrl = source.readString(),
                urlAudioDescription =
                    if (source.readInt() == 0) null else LinkVO.CREATOR.createFromParcel(source)
            )

        /**
         * Array slots start as null; the platform fills them when it reads a parcelled array.
         */
        override fun newArray(size: Int): Array<FormatDetailPage?> = arrayOfNulls(size)
    }
}
