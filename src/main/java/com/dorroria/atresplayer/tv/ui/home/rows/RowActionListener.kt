package com.dorroria.atresplayer.tv.ui.home.rows

/**
 * chapter and season callbacks carry the URL to load next.
 */
interface RowActionListener {
    fun onPlayClicked()
    fun onFavoriteClicked()
    fun onShareClicked()
    fun onInfoClicked()
    fun onRetryClicked()
    fun onMoreClicked()
    fun onRowsLoaded()
    fun onChapterSelected(url: String)
    fun onSeasonSelected(url: String, seasonTitle: String)

    // What the rows report of themselves; a listener reacts to those it needs.
    fun onRowFocused() {}
    fun onRowSelected() {}
    fun onRowLoaded() = onRowsLoaded()
    fun onRowError() {}
    fun onRowClicked() {}
    fun onRowScrolled(position: Int?) {}
    fun refresh() {}
}
