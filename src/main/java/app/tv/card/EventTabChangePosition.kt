/*
 * Mutable holder for a tab's old and new position, selection state and title.
 */
package app.tv.card

data class EventTabChangePosition(
    var oldPosition: Int,
    var newPosition: Int,
    var isSelected: Boolean,
    var title : String
)
