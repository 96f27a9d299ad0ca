/*
 * Adapts a channel's id, styled name and three optional strings to the ScheduleItem interface,
 * with value equality and hashing built on the same getters.
 */
package app.model

import android.text.Spanned
import cyneren.ScheduleItem

class EpgChannel(
    private val id: String,
    val name: Spanned?,
    private val imageUrl: String?,
    private val colorHex: String?,
    private val grouperName: String?
) : ScheduleItem {
    override fun getId(): String {
        return this.id
    }

    override fun getTitle(): String {
        return this.imageUrl.orEmpty()
    }

    override fun getSubtitle(): String {
        return colorHex.orEmpty()
    }

    override fun getImageUrl(): String {
        return grouperName.orEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgChannel) return false

        // Optional strings are compared through the getters, which turn null into an empty string,
        // so a channel with a null colorHex equals one whose colorHex is empty.
        if (this.getId() != other.getId() ||
            this.name != other.name ||
            this.getTitle() != other.getTitle() ||
            this.getSubtitle() != other.getSubtitle() ||
            this.getImageUrl() != other.getImageUrl()) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = this.getId().hashCode()
        // name may be null; Kotlin's nullable hashCode gives 0 then, and the 31 multiplier makes
        // the order of the fields count in the result.
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.getTitle().hashCode()
        result = 31 * result + this.getSubtitle().hashCode()
        result = 31 * result + this.getImageUrl().hashCode()
        return result
    }

    override fun toString(): String {
        // Each label names the constructor field that the getter reads, not the getter itself.
        return "EPGChannelVO(id=${getId()}, name=$name, imageUrl=${getTitle()}, colorHex=${getSubtitle()}, grouperName=${getImageUrl()})"
    }
}
