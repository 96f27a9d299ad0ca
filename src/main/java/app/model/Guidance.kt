/*
 * Holds a title number plus optional description and icon numbers as an immutable value, with
 * equality, hash and text built from all three.
 */
package app.model

/**
 * Has the guidance info in one place.
 */
class Guidance (title: Int, description: Int?, drawableIcon: Int?) {

    /**
     * Guidance title.
     */
    val title: Int

    /**
     * Guidance description.
     */
    val description: Int?

    /**
     * Guidance drawable icon.
     */
    val drawableIcon: Int?

    init {
        this.title = title
        this.description = description
        this.drawableIcon = drawableIcon
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Guidance) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (drawableIcon != other.drawableIcon) return false

        return true
    }

    /**
     * Starts from title itself, because an Int is its own hash, and a null description or icon
     * adds 0. For example, Guidance(1, null, null) hashes to 31*(31*1+0)+0 = 961.
     */
    override fun hashCode(): Int {
        var result = title
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (drawableIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GuidanceVO(title=$title, description=$description, drawableIcon=$drawableIcon)"
    }


}
