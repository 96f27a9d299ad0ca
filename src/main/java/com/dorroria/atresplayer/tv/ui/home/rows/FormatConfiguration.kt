/*
 * Bundles format-page row settings, including a continue-watching entry and an optional
 * audio-description link, as one immutable RowsBase value.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import app.model.ContinueWatchingVO
import app.model.LinkVO

data class FormatConfiguration(
    val monoChapter: Boolean,
    val selectedSeasonTitle: String,
    val isUpdatePage: Boolean,
    val continueWatching: ContinueWatchingVO,
    val urlAudioDescription: LinkVO?
) : RowsBase()
