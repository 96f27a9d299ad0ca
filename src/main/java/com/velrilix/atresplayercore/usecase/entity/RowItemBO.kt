/*
 * Immutable value for one item shown in a row, bundling its identifiers, display text, image, link
 * and playback figures.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * No field has a default, so callers must pass every value; only ticket, startTime and claim may
 * be null.
 */
data class RowItemBO(
    val contentId: String,
    val title: String,
    val type: String,
    val image: ImageBO,
    val subTitle: String,
    val mainChannel: String,
    val visibility: String,
    val progress: Float,
    val link: LinkBO,
    val ticket: TicketBO?,
    val notDownloadable: Boolean,
    val promoType: String,
    val duration: Float,
    val isMonoChapter: Boolean,
    val startTime: Long?,
    val claim: String?,
    val isOpen: Boolean
)
