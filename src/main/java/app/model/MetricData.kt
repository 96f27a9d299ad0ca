/*
 * Parcelable value holder of four non-null strings describing a page. A Parcel carries no field
 * names, so writeToParcel and the CREATOR companion must handle the fields in the same order:
 * seoTitle, formatTitle, url, pageType. equals and hashCode compare all four strings by value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class MetricData(
    val seoTitle: String,
    val formatTitle: String,
    val url: String,
    val pageType: String
) : Parcelable {
    /**
     * 0 declares that the parcel contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes the four strings in constructor order; createFromParcel reads them back in this exact
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seoTitle)
        parcel.writeString(formatTitle)
        parcel.writeString(url)
        parcel.writeString(pageType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetricData) return false

        if (seoTitle != other.seoTitle) return false
        if (formatTitle != other.formatTitle) return false
        if (url != other.url) return false
        return pageType == other.pageType
    }

    override fun hashCode(): Int {
        var result = seoTitle.hashCode()
        result = 31 * result + formatTitle.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + pageType.hashCode()
        return result
    }

    override fun toString(): String {
        return "MetricDataVO(seoTitle=$seoTitle, formatTitle=$formatTitle, url=$url, pageType=$pageType)"
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MetricData> {
        override fun createFromParcel(parcel: Parcel): MetricData {
            // Each !! throws NullPointerException if the parcel yields a null string, since the
            // constructor takes non-null values.
            return MetricData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<MetricData?> {
            return arrayOfNulls(size)
        }
    }

}
