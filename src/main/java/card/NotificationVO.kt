package card

/**
 * The notification a user picked from a notification card, as handed on for display.
 */
data class NotificationVO(
    val user: String,
    val id: String,
    val title: String,
    val text: String,
    val url: String,
    val image: String
)
