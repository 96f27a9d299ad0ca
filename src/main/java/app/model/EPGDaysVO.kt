/*
 * Pairs a list of dates with a position and compares both by value.
 */
package app.model

import java.util.Date

class EPGDaysVO(val dayList: List<Date>, val currentDayPosition: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EPGDaysVO) return false

        // List equality goes element by element, so different lists holding equal dates in the
        // same order compare equal.
        if (dayList != other.dayList) return false
        if (currentDayPosition != other.currentDayPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dayList.hashCode()
        result = 31 * result + currentDayPosition
        return result
    }

    override fun toString(): String {
        return "EPGDaysVO(dayList=$dayList, currentDayPosition=$currentDayPosition)"
    }
}
