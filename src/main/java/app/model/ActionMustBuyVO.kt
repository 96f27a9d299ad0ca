/*
 * Value object whose equality, hash and text cover the id, the optional title resource id and
 * three text fields that default to empty strings.
 */
package app.model

class ActionMustBuyVO(
    val id: Long,
    val titleResId: Int? = null,
    val titleText: String = "",
    val markedTitleText: String = "",
    val descriptionText: String = "",
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMustBuyVO) return false

        if (id != other.id) return false
        if (titleResId != other.titleResId) return false
        if (titleText != other.titleText) return false
        if (markedTitleText != other.markedTitleText) return false
        if (descriptionText != other.descriptionText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null titleResId adds 0 to the hash; the 31 multiplier keeps field order significant.
        result = 31 * result + (titleResId?.hashCode() ?: 0)
        result = 31 * result + titleText.hashCode()
        result = 31 * result + markedTitleText.hashCode()
        result = 31 * result + descriptionText.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMustBuyVO(id=$id, titleResId=$titleResId, titleText=$titleText, markedTitleText=$markedTitleText, descriptionText=$descriptionText)"
    }

    /**
     * Declares no members; its presence lets extensions be declared on ActionMustBuyVO.Companion.
     */
    companion object
}
