/*
 * Immutable first-access content: background image, icon, title and description, all held as
 * non-null strings.
 */
package app.model

/**
 * First access data
 */
data class FirstAccess(
    val backgroundImage: String,
    val description: String,
    val icon: String,
    val title: String
) {
    override fun toString(): String {
        return "FirstAccessVO(backgroundImage=$backgroundImage, description=$description, icon=$icon, title=$title)"
    }
}
