/*
 * Immutable value holder for one activity entry and its start time.
 */
package app.tv.card

class ActivityItem constructor(val user: String, val id: String, val title: String, val text: String, val url: String, val image: String, val startDate: Long)
