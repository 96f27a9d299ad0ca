/*
 * Parcelable pair of strings for one field, holding a value and its key. Writing stores value then
 * key, and the creator reads them back in that same order, so the two calls must stay in step.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Field(val value: String, val key: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(key)
    }

    override fun toString(): String {
        return "FieldVO(value=$value, key=$key)"
    }

    class FieldCreator : Parcelable.Creator<Field> {
        override fun createFromParcel(parcel: Parcel): Field {
            return Field(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Field> = FieldCreator()
    }
}
