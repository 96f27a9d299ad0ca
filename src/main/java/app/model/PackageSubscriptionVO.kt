/*
 * Holds a package subscription and writes it, nested Field entries included, into an Android
 * Parcel. writeToParcel and PackageSubscriptionCreator must stay in step because the reader takes
 * values strictly in write order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PackageSubscriptionVO(val id: String?, val premium: Boolean, val fields: List<Field>?,
                                 val excludeCountries: Boolean, val reconciliationField: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt((if (premium) 1 else 0))
        // A 0 marker records a null list, so the reader expects no size or entries after it.
        if (fields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the 1 marker, so an empty list is written as 1, 0 and comes back
            // empty rather than null.
            out.writeInt(fields.size)
            fields.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt((if (excludeCountries) 1 else 0))
        out.writeString(reconciliationField)
    }

    class PackageSubscriptionCreator : Parcelable.Creator<PackageSubscriptionVO> {
        override fun createFromParcel(parcel: Parcel): PackageSubscriptionVO {
            return PackageSubscriptionVO(
                parcel.readString(), parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Field>(size)
                    // Each Field reads its own slice of the parcel, so Field's writer and CREATOR
                    // must also agree.
                    for (i in 0 until size) list.add(Field.CREATOR.createFromParcel(parcel))
                    list
                }, parcel.readInt() != 0, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PackageSubscriptionVO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageSubscriptionVO> = PackageSubscriptionCreator()
    }
}
