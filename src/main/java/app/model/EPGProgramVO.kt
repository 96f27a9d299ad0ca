/*
 * Describes one program listing for a channel, with start and end times in milliseconds, artwork,
 * links and text, and can travel through an Android Parcel. writeToParcel and the CREATOR object
 * write and read the thirteen fields in one fixed order. An extra int flag marks whether
 * posterArts is present. Equality and hashing cover every field, including the private channelId.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class EPGProgramVO(
    private val channelId: String,
    val title: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val posterArts: ImageList?,
    val channelImageUrl: String?,
    val programLogoUrl: String?,
    val description: String,
    val contentLink: String = "",
    val recording: String = "",
    val liveUrl: String = "",
    val formatLink: String = "",
    val episodeTitle: String? = null
) : Parcelable {
    /**
     * Returns 0: no special objects such as file descriptors are flattened into the parcel.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EPGProgramVO) return false

        if (channelId != other.channelId) return false
        if (title != other.title) return false
        if (startTimeMillis != other.startTimeMillis) return false
        if (endTimeMillis != other.endTimeMillis) return false
        if (posterArts != other.posterArts) return false
        if (channelImageUrl != other.channelImageUrl) return false
        if (programLogoUrl != other.programLogoUrl) return false
        if (description != other.description) return false
        if (contentLink != other.contentLink) return false
        if (recording != other.recording) return false
        if (liveUrl != other.liveUrl) return false
        if (formatLink != other.formatLink) return false
        if (episodeTitle != other.episodeTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + startTimeMillis.hashCode()
        result = 31 * result + endTimeMillis.hashCode()
        // Nullable fields add 0 when null, so a null posterArts and one whose hash is 0 collide
        // while equals still separates them.
        result = 31 * result + (posterArts?.hashCode() ?: 0)
        result = 31 * result + (channelImageUrl?.hashCode() ?: 0)
        result = 31 * result + (programLogoUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + contentLink.hashCode()
        result = 31 * result + recording.hashCode()
        result = 31 * result + liveUrl.hashCode()
        result = 31 * result + formatLink.hashCode()
        result = 31 * result + (episodeTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EPGProgramVO(" +
                "channelId=$channelId, " +
                "title=$title, " +
                "startTimeMillis=$startTimeMillis, " +
                "endTimeMillis=$endTimeMillis, " +
                "posterArts=$posterArts, " +
                "channelImageUrl=$channelImageUrl, " +
                "programLogoUrl=$programLogoUrl, " +
                "description=$description, " +
                "contentLink=$contentLink, " +
                "recording=$recording, " +
                "liveUrl=$liveUrl, " +
                "formatLink=$formatLink, " +
                "episodeTitle=$episodeTitle)"
    }

    /**
     * Every write here has a matching read at the same position in createFromParcel; adding,
     * removing or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(title)
        parcel.writeLong(startTimeMillis)
        parcel.writeLong(endTimeMillis)
        // The flag tells the reader whether an ImageList follows: for a null posterArts only the 0
        // is written, and the next value read is channelImageUrl.
        if (posterArts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The ImageList writes itself inline into the same parcel, right after the flag.
            posterArts.writeToParcel(parcel, flags)
        }
        parcel.writeString(channelImageUrl)
        parcel.writeString(programLogoUrl)
        parcel.writeString(description)
        parcel.writeString(contentLink)
        parcel.writeString(recording)
        parcel.writeString(liveUrl)
        parcel.writeString(formatLink)
        parcel.writeString(episodeTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EPGProgramVO> {
            override fun createFromParcel(parcel: Parcel): EPGProgramVO {
                // The !! reads hold for parcels from writeToParcel, since channelId, title,
                // description and the four fields after it are non-null in the constructor;
                // channelImageUrl, programLogoUrl and episodeTitle may come back null.
                return EPGProgramVO(
                    channelId = parcel.readString()!!,
                    title = parcel.readString()!!,
                    startTimeMillis = parcel.readLong(),
                    endTimeMillis = parcel.readLong(),
                    posterArts = if (parcel.readInt() == 0) {
                        // A 0 flag means posterArts was null and nothing more was written for it.
                        null
                    } else {
                        // Any other flag means the ImageList was written right after it, so it is
                        // read from the current parcel position.
                        ImageList.CREATOR.createFromParcel(parcel)
                    },
                    channelImageUrl = parcel.readString(),
                    programLogoUrl = parcel.readString(),
                    description = parcel.readString()!!,
                    contentLink = parcel.readString()!!,
                    recording = parcel.readString()!!,
                    liveUrl = parcel.readString()!!,
                    formatLink = parcel.readString()!!,
                    episodeTitle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EPGProgramVO?> {
                return arrayOfNulls(size)
            }

        }
    }
}
