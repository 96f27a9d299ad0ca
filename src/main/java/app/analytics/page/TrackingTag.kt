/*
 * A BaseUiEvent carrying a tag value and whether it comes from a click.
 */
package app.analytics.page

class TrackingTag(tagValue: String, isClickEvent: Boolean) : BaseUiEvent() {
    val tagValue: String = tagValue
    val isClickEvent: Boolean = isClickEvent
}
