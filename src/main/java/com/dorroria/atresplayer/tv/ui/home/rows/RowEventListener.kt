package com.dorroria.atresplayer.tv.ui.home.rows

/**
 * No callback carries row data, so receivers must track which row fired.
 */
interface RowEventListener {
    fun onRowClicked()
    fun onRowFocused()
    fun onRowLoaded()
    fun onRowScrolled()
    fun onRowSelected()
    fun onRowError()

    // Header events of the format detail presenter; a receiver that tracks the header overrides
    // them.
    fun onHeaderExpanded() {}
    fun onHeaderCollapsed() {}
    fun onHeaderButtonClicked() {}
    fun onResetContinueWatchingClicked() {}
}
