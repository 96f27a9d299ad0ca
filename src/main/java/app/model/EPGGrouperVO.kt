/*
 * Named group of channel id strings that can pass through an Android Parcel. writeToParcel writes
 * the name and then the list, and CREATOR reads them back in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class EPGGrouperVO(
        val name: String,
        val channelsIdList: List<String>) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EPGGrouperVO) return false

        if (name != other.name) return false
        if (channelsIdList != other.channelsIdList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + channelsIdList.hashCode()
        return result
    }

    override fun toString(): String {
        return "EPGGrouperVO(name=$name, channelsIdList=$channelsIdList)"
    }

    /**
     * The write order here must match the read order in createFromParcel, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(channelsIdList)
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android looks up to
     * rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<EPGGrouperVO> {
        override fun createFromParcel(parcel: Parcel): EPGGrouperVO {
            // The !! calls throw if the parcel holds a null string or list; parcels from
            // writeToParcel never do, since both fields are non-null.
            return EPGGrouperVO(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<EPGGrouperVO?> {
            return arrayOfNulls(size)
        }
    }
}
