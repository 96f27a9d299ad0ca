/*
 * Nullable display data for an episode modal: images, ticket, titles, category and package list.
 */
package app.model

import com.dorroria.atresplayer.tv.entity.TicketVO

data class EpisodeModal(
    val pictureUrl: String?,
    val logoUrl: String?,
    val ticket: TicketVO?,
    val videoTitle: String?,
    val formatTitle: String?,
    val category: String?,
    val packages: List<String>?
) {
    /**
     * Overrides the generated toString so output carries the label EpisodeModalVO.
     */
    override fun toString(): String {
        return "EpisodeModalVO(pictureUrl=$pictureUrl, logoUrl=$logoUrl, ticket=$ticket, videoTitle=$videoTitle, formatTitle=$formatTitle, category=$category, packages=$packages)"
    }
}
