/*
 * Holds one channel's id, display name, optional logo, url and optional color. Two channels are
 * equal only when they have the same class and all five fields match. hashCode uses the same five
 * fields, so channels that are equal also hash the same.
 */
package epg

class EpgChannel(val id: String,
                 val displayName: String,
                 val channelLogo: String?,
                 val url: String,
                 val color: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an exact class check, so an instance of a subclass is never equal to an EpgChannel.
        if (other?.javaClass != javaClass) return false

        other as EpgChannel

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (channelLogo != other.channelLogo) return false
        if (url != other.url) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        // A null logo or color adds 0, so two channels that both lack them still hash the same.
        result = 31 * result + (channelLogo?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "EPGChannelBO(id=$id, displayName=$displayName, channelLogo=$channelLogo, url=$url, color=$color)"
    }
}
