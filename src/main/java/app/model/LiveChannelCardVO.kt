/*
 * Value object for a live channel card holding text, progress numbers, images and a URL. Every
 * field is private, so in this code only equals, hashCode and toString read them, and all three
 * cover the same nine fields.
 */
package app.model

class LiveChannelCardVO(
    private val title: String,
    private val nextProgram: String,
    private val startTime: String,
    private val endTime: String,
    private val progress: Long,
    private val progressMax: Long,
    private val imageList: ImageList,
    private val channelImage: String,
    private val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelCardVO) return false

        if (title != other.title) return false
        if (nextProgram != other.nextProgram) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // progress and progressMax compare as raw numbers, so two cards with the same ratio but
        // different values are unequal.
        if (progress != other.progress) return false
        if (progressMax != other.progressMax) return false
        // ImageList comparison relies on that type's own equals.
        if (imageList != other.imageList) return false
        if (channelImage != other.channelImage) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + nextProgram.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // Long fields hash through Long.hashCode, which folds the high and low 32 bits into one
        // Int.
        result = 31 * result + progress.hashCode()
        result = 31 * result + progressMax.hashCode()
        result = 31 * result + imageList.hashCode()
        result = 31 * result + channelImage.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveChannelCardVO(" +
                "title=$title, " +
                "nextProgram=$nextProgram, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "progress=$progress, " +
                "progressMax=$progressMax, " +
                "imageList=$imageList, " +
                "channelImage=$channelImage, " +
                "url=$url)"
    }
}
