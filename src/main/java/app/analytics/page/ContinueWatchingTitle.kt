/*
 * A BaseUiEvent recording whether continue-watching applies, with an optional format title.
 */
package app.analytics.page

class ContinueWatchingTitle(isContinueWatching: Boolean, formatTitle: String?) : BaseUiEvent() {
    val isContinueWatching: Boolean = isContinueWatching
    val formatTitle: String? = formatTitle
}
