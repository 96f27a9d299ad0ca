/*
 * Carries the data for one highlight card as a plain immutable value, with no logic of its own.
 */
package app.tv.card

import com.dorroria.atresplayer.tv.entity.TicketVO
import app.model.ImageList
import app.model.ItemType2

/**
 * No property has a default, so every argument is required, and the generated equals, hashCode and
 * copy cover all of them.
 */
data class GenericHighlightCard(
	val itemType: ItemType2,
	val contentId: String,
	val title: String,
	val images: ImageList?,
	val channelImageUrl: String?,
	val url: String,
	val ticket: TicketVO?,
	val rowPosition: Int,
	val position: Int,
	val isHighlight: Boolean,
	val cintilloTitle: String,
	val cintilloSubtitle: String,
	val startTime: Long?,
	val endTime: Long?,
	val formatTitle: String?,
	val logoUrl: String?,
	val description: String?,
	val videoCategory: String?,
	val videoGenre: String?,
	val ageRating: Int?,
	val claim: String?,
	val hasStarOver: Boolean?,
	val isMainChannel: Boolean,
	val rowTitle: String,
	val isPremium: Boolean,
	val hideClaimHighlight: Boolean,
	val adsViewUrl: String?,
	val adsWebBody: String?,
)
