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
}
