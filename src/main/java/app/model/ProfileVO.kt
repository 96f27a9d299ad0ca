/*
 * Value object for one profile entry with its age rating, flags and type. Equality and hashing
 * cover all six fields. initial derives a one-letter string only for entries of type PROFILE.
 */
package app.model

import com.velrilix.atresplayercore.usecase.entity.UserPinAgeRating

class ProfileVO(
    val id: String?,
    val name: String,
    val ageRating: UserPinAgeRating,
    private val mainProfile: Boolean,
    val current: Boolean,
    val type: ProfileType
) {
    /**
     * mainProfile is private and has no getter here, yet it still takes part in equality, hash and
     * text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileVO) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (ageRating != other.ageRating) return false
        if (mainProfile != other.mainProfile) return false
        if (current != other.current) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + ageRating.hashCode()
        // Booleans add 1 or 0 to the hash.
        result = 31 * result + (if (mainProfile) 1 else 0)
        result = 31 * result + (if (current) 1 else 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileVO(" +
                "id=$id, " +
                "name=$name, " +
                "ageRating=$ageRating, " +
                "mainProfile=$mainProfile, " +
                "current=$current, " +
                "type=$type)"
    }

    /**
     * Whether this is the profile the session is using; the same value as current.
     */
    val isCurrent: Boolean
        get() = current

    /**
     * Returns the upper-case initial of the name, or null unless the type is PROFILE.
     */
    val initial: String?
        get() {
            // An empty name gives null; otherwise the first char is upper-cased without regard to
            // locale, e.g. "ana" gives "A".
            val char = name.getOrNull(0)?.toString()?.uppercase()
            // For ADD_PROFILE or SUBSCRIPTION the result is null even when the name is not empty.
            return char.takeIf { type == ProfileType.PROFILE }
        }

}
