/*
 * Serializable alert for a user subscription problem, combining issue type, cause, a date window
 * and a URL. displayedDate is mutable, so setting it changes equality and the hash code.
 */
package app.model

import java.io.Serializable

data class UserAlert (

    val userId: String,
    val startDate: String,
    val endDate: String,
    val type: SubscriptionIssue,
    val cause: SubscriptionCause,
    var displayedDate: String?,
    val url:String
): Serializable {
    /**
     * Shortcut constructor: user id and dates become empty strings, and displayedDate becomes
     * empty rather than null.
     */
    constructor(type: SubscriptionIssue, cause: SubscriptionCause, url: String) : this("", "", "", type, cause, "", url)

    override fun toString(): String {
        return "UserAlertVO(userId=$userId, startDate=$startDate, endDate=$endDate, type=$type" +
                ", cause=$cause, displayedDate=$displayedDate, url=$url)"
    }
}
