package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A subscription the user holds to one package. Dates are epoch milliseconds. isRenewable is the
 * backend's renewalPending flag; paymentMethod is the stored web payment agreement, null when the
 * user has none (the subscription is then locked for a web crossgrade).
 */
data class PurchaseSubscription(
    val id: String?,
    val packageId: String?,
    val status: String?,
    val periodType: String?,
    val periodFrequency: String?,
    val purchaseDateTime: Long?,
    val endDate: Long?,
    val name: String?,
    val offerId: String?,
    val attributes: Attributes?,
    val pendingEvent: PendingEventVO?,
    val isRenewable: Boolean = false,
    val paymentMethod: String? = null,
    val rateId: String? = null,
    val visualizationsId: String? = null
) : Parcelable {

    /** The change the backend has scheduled for this subscription (a pending downgrade). */
    val scheduledChange: PendingEventVO?
        get() = pendingEvent

    /** The store or operator that bills this subscription; empty for a web subscription. */
    val payment: Attributes?
        get() = attributes

    val thirdPartyInfo: Attributes?
        get() = attributes

    val nextRenewalDate: Long?
        get() = endDate

    val isLocked: Boolean
        get() = paymentMethod == null

    /** The renewal waits for the user to fix the payment method. */
    val paidMethod: Boolean
        get() = isRenewable

    override fun describeContents() = 0

    /**
     * Nullable numbers and objects are written after a 0/1 presence flag; the creator reads them
     * back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(packageId)
        out.writeString(status)
        out.writeString(periodType)
        out.writeString(periodFrequency)
        out.writeNullableLong(purchaseDateTime)
        out.writeNullableLong(endDate)
        out.writeString(name)
        out.writeString(offerId)
        if (attributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attributes.writeToParcel(out, flags)
        }
        if (pendingEvent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pendingEvent.writeToParcel(out, flags)
        }
        out.writeInt(if (isRenewable) 1 else 0)
        out.writeString(paymentMethod)
        out.writeString(rateId)
        out.writeString(visualizationsId)
    }

    private fun Parcel.writeNullableLong(value: Long?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(value)
        }
    }

    class PurchaseSubscriptionCreator : Parcelable.Creator<PurchaseSubscription> {
        override fun createFromParcel(parcel: Parcel): PurchaseSubscription = PurchaseSubscription(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PendingEventVO.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PurchaseSubscription?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseSubscription> = PurchaseSubscriptionCreator()
    }
}
