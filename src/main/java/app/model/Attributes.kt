/*
 * Parcelable model carrying one optional third-party string. It is written as a single parcel
 * string and read back by the creator exposed as CREATOR, so a null value survives the round trip
 * as null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * General attributes for the item
 */
data class Attributes(val thirdParty: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thirdParty)
    }

    override fun toString(): String {
        return "AttributesVO(thirdParty=$thirdParty)"
    }

    class AttributesCreator : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(parcel.readString())
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Attributes> = AttributesCreator()
    }
}
