/*
 * Holds three optional DRM flags as a Parcelable value with field-based equality. Each flag is
 * written as a presence int (0 for null, or 1 followed by the value as 0 or 1), and
 * createFromParcel reads them back in the same order: supportDrm, hasDrm, drm. isComplete reports
 * whether all three flags are set.
 */
package app.conviva

import android.os.Parcel
import android.os.Parcelable

class DrmSupport(
    private val supportDrm: Boolean? = null,
    private val hasDrm: Boolean? = null,
    private val drm: Boolean? = null
): Parcelable {

    fun isComplete(): Boolean {
        return supportDrm != null && hasDrm != null && drm != null
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmSupport) return false

        if (supportDrm != other.supportDrm) return false
        if (hasDrm != other.hasDrm) return false
        if (drm != other.drm) return false

        return true
    }

    /**
     * Combines the three flag hashes with multiplier 31, treating null as 0, so it agrees with
     * equals.
     */
    override fun hashCode(): Int {
        var result = supportDrm?.hashCode() ?: 0
        result = 31 * result + (hasDrm?.hashCode() ?: 0)
        result = 31 * result + (drm?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$supportDrm | $hasDrm | $drm"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: supportDrm=true writes 1 then 1, while null writes only 0, so the reader must
        // check the marker before reading a value.
        if (supportDrm == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (supportDrm) 1 else 0)
        }

        if (hasDrm == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasDrm) 1 else 0)
        }

        if (drm == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (drm) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DrmSupport> {

        override fun createFromParcel(parcel: Parcel): DrmSupport {
            // The value int is read only when the marker is nonzero, matching the layout
            // writeToParcel produces.
            val supportDrm = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hasDrm = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            val drm = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            return DrmSupport(supportDrm, hasDrm, drm)
        }

        override fun newArray(size: Int): Array<DrmSupport?> {
            return arrayOfNulls(size)
        }
    }

}
