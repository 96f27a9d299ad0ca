/*
 * Holds one channel link and moves it through an Android Parcel. writeToParcel and
 * ChannelLinkCreator must handle the same four fields in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ChannelLinkVO(val id: String, val link: String, val title: String, val mainChannel: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(link)
        out.writeString(title)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        out.writeInt((if (mainChannel) 1 else 0))
    }

    class ChannelLinkCreator : Parcelable.Creator<ChannelLinkVO> {
        override fun createFromParcel(parcel: Parcel): ChannelLinkVO {
            // Arguments are evaluated left to right, matching the write order. A null string read
            // here throws through !!.
            return ChannelLinkVO(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChannelLinkVO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelLinkVO> = ChannelLinkCreator()
    }
}
