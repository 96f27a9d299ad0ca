package app.tv.card

import app.model.ItemType2

/**
 * Header item of an editorial aggregator row: title or logo, description and claim. The type
 * (AGGREGATOR_HEADER_…) sets the header's alignment.
 */
class AggregatorHeaderCard(
    val title: String,
    val description: String?,
    val claim: String?,
    val logoUrl: String?,
    val type: ItemType2
)
