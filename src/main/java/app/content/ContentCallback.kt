package app.content

/**
 * Callbacks from the content panes to the activity that hosts them.
 */
interface ContentCallback {
    fun onPanelClosed()
    fun onPanelOpened()
    fun finishActivity()
    fun focusContent()
}
