/*
 * Wraps a string-to-string map of navigation context so it can be passed between Android
 * components as a Parcelable. Equality, hashing and the text form all depend only on the map. A
 * matching pair of methods writes the map to a parcel and reads it back.
 */
package app.player.analytics

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

class LaunchData(val hashMapNavigationData: HashMap<String, String>) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LaunchData) {
            return false
        }

        if (hashMapNavigationData != other.hashMapNavigationData) {
            return false
        }

        return true

    }

    override fun hashCode(): Int {
        return hashMapNavigationData.hashCode()
    }

    override fun toString(): String {
        return "LaunchData(hashMapNavigationData=$hashMapNavigationData)"
    }

    /**
     * The parcel holds the entry count, then alternating key and value strings in the map's
     * iteration order, and createFromParcel must read the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hashMapNavigationData.size)

        hashMapNavigationData.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchData> = LaunchDataCreator()
    }

    class LaunchDataCreator: Parcelable.Creator<LaunchData>{

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): LaunchData {
            // For example, a two-entry map is read as the count 2, then key, value, key, value.
            val size = source.readInt()
            // Parcel strings are nullable; entries are stored exactly as read
            val hashMap = HashMap<String?, String?>(size)

            (0 until size).forEach { _ ->
                hashMap.put(source.readString(), source.readString())
            }

            return LaunchData(hashMap as HashMap<String, String>)
        }

        override fun newArray(size: Int): Array<out LaunchData?> {
            return arrayOfNulls<LaunchData>(size)
        }

    }
}
