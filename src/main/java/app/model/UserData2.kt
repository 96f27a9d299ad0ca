/*
 * Holds a user's first name, email, birthday and gender as four strings and carries them across
 * Android Parcels. writeToParcel writes them in a fixed order and UserDataCreator reads them back
 * in that same order. equals and hashCode both use all four fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class related to the user information.
 *
 * @param firstName user name
 * @param email user mail
 * @param birthday user birthday date
 * @param gender user gender
 */
class UserData2(val firstName: String, val email: String, val birthday: String, val gender: String) :
    Parcelable {

    /**
     * The no-argument constructor sets all four fields to empty strings.
     */
    constructor() : this("", "", "", "")

    /**
     * The strings are written as firstName, email, birthday, then gender, and the creator must
     * read them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(email)
        dest.writeString(birthday)
        dest.writeString(gender)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData2) return false

        if (firstName != other.firstName) return false
        if (email != other.email) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false

        return true
    }

    /**
     * Starts from the firstName hash, then for each later field multiplies by 31 and adds that
     * field's hash.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + gender.hashCode()

        return result
    }

    override fun toString() =
        "UserDataVO(firstName=$firstName, email=$email, birthday=$birthday, gender=$gender)"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserData2> = UserDataCreator()
    }

    class UserDataCreator : Parcelable.Creator<UserData2> {
        /**
         * Reads the four strings positionally in the order writeToParcel wrote them.
         */
        override fun createFromParcel(source: Parcel): UserData2 =
            UserData2(
                firstName = source.readString(),
                email = source.readString(),
                birthday = source.readString(),
                gender = source.readString()
            )

        override fun newArray(size: Int): Array<UserData2?> = arrayOfNulls(size)
    }
}
