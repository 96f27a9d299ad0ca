/*
 * Holds the data for one program card: type and size, images, ticket, channel image, row
 * placement, start time, descriptive and rating fields, and a claim text.
 */
package app.tv.card

import app.model.ImageList
import app.model.ItemType2
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSize2

/**
 * This is a plain class, not a data class, so two instances with equal fields still compare
 * unequal, and only the non-private properties are readable from outside.
 */
class ProgramItemVO(
    val itemType: ItemType2,
    val itemSize: CardSize2,
    private val contentId: String,
    val url: String,
    val images: ImageList?,
    private val title: String,
    private val formatTitle: String,
    val channelImageUrl: String?,
    val ticket: TicketVO?,
    val rowPosition: Int,
    val position: Int,
    private val startTime: Long?,
    private val description: String?,
    private val videoCategory: String?,
    private val videoGenre:String?,
    private val ageRating:Int?,
    val claim: String?,
    private val isMainChannel: Boolean,
    private val rowTitle: String,
    private val isRecommended: Boolean
)
