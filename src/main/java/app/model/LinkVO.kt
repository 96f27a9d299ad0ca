/*
 * Holds a link as three required strings and passes it between components as a Parcelable. Outside
 * code can read only href and url through getters; pageType is used only for equality, hashing,
 * toString and the parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class LinkVO(
    private val href: String,
    private val pageType: String,
    private val url: String
):Parcelable {

    companion object CREATOR : Parcelable.Creator<LinkVO> {
        override fun createFromParcel(parcel: Parcel): LinkVO {
            return LinkVO(parcel)
        }

        override fun newArray(size: Int): Array<LinkVO?> {
            return arrayOfNulls(size)
        }
    }

    fun getHref():String = this.href
    fun getUrl():String = this.url

    /**
     * Reads href, pageType and url in the order writeToParcel writes them; a null string from the
     * parcel fails at !! with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when href, pageType and url all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LinkVO) return false

        if (href != other.href) return false
        if (pageType != other.pageType) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = href.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkVO(href=$href, pageType=$pageType, url=$url)"
    }

    /**
     * Writes the three strings in the order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.href)
        parcel.writeString(this.pageType)
        parcel.writeString(this.url)
    }
}
