package com.dorroria.atresplayer.tv.ui.home.rows

import app.model.ContinueWatchingVO
import app.model.LinkVO

/**
 * The format page's rows configuration, read by RowsFragment.newInstance through the accessors
 * below.
 */
typealias ReducedSize = FormatConfiguration

fun FormatConfiguration.isMonoChapter(): Boolean = monoChapter

fun FormatConfiguration.getSelectedSeasonTitle(): String = selectedSeasonTitle

fun FormatConfiguration.isUpdatePage(): Boolean = isUpdatePage

fun FormatConfiguration.getContinueWatching(): ContinueWatchingVO = continueWatching

fun FormatConfiguration.getAudioDescription(): LinkVO? = urlAudioDescription
