/*
 * A BaseUiEvent carrying a single watch selection string.
 */
package app.analytics.page

class WatchSelection(watchSelection: String) : BaseUiEvent() {
    val watchSelection: String = watchSelection
}
