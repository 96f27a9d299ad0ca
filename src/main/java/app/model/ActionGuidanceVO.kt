/*
 * Value object of integer id, title, optional description and position, with equality, hashing and
 * text built from all four fields.
 */
package app.model

class ActionGuidanceVO(
    val id: Int,
    val title: Int,
    val description: Int? = null,
    val position: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionGuidanceVO) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title
        // A null description hashes as 0, the same as a description of 0, but equals still tells
        // them apart.
        result = 31 * result + (description ?: 0)
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "ActionGuidanceVO(id=$id, title=$title, description=$description, position=$position)"
    }
}
