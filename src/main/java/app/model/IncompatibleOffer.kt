/*
 * Parcelable pairing an optional CheckoutOffer with an optional Long. Each nullable field is
 * written as a presence flag before its value, so the reading constructor can rebuild nulls.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class IncompatibleOffer(
    val offer: CheckoutOffer?,
    val untilDate: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            CheckoutOffer.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means null and no value follows. The constructor reads the flag first and
        // then reads the value only when the flag is not 0, so the order here must match.
        offer?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        untilDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "IncompatibleOfferVO(offer=$offer, untilDate=$untilDate)"

    companion object CREATOR : Parcelable.Creator<IncompatibleOffer> {
        override fun createFromParcel(parcel: Parcel): IncompatibleOffer = IncompatibleOffer(parcel)

        override fun newArray(size: Int): Array<IncompatibleOffer?> = arrayOfNulls(size)
    }
}
