/*
 * Holds the parsed parts of a deep link: the request URL, its href, the kind of page it leads to,
 * and optional season, playback and language or subtitle choices. It is a plain value class, not a
 * Parcelable, and it compares by all eight fields.
 */
package app.model

class DeeplinkVO constructor(
    val requestUrl: String,
    val href: String,
    val pageType: ContentKind,
    val seasonId: String? = null,
    val isAutoplay: Boolean = false,
    val isStartover: Boolean = false,
    val language: String? = null,
    val subtitle:String? = null
) {

    /**
     * Equal only when all eight fields match; nullable strings compare with ==, so two nulls
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DeeplinkVO) return false

        if (requestUrl != other.requestUrl) return false
        if (href != other.href) return false
        if (pageType != other.pageType) return false
        if (seasonId != other.seasonId) return false
        if (isAutoplay != other.isAutoplay) return false
        if (isStartover != other.isStartover) return false
        if (language != other.language) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    /**
     * Uses the same eight fields as equals: null strings add 0 and each Boolean adds 1 or 0, with
     * a multiplier of 31 between fields.
     */
    override fun hashCode(): Int {
        var result = requestUrl.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        result = 31 * result + (if (isAutoplay) 1 else 0)
        result = 31 * result + (if (isStartover) 1 else 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeeplinkVO(requestUrl=$requestUrl, href=$href, pageType=$pageType, seasonId=$seasonId, isAutoplay=$isAutoplay, isStartover=$isStartover, language=$language, subtitle=$subtitle)"
    }


}
