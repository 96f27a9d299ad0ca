/*
 * Pairs a product package with an optional subscription and writes both into one Parcel. The
 * package goes first, then a presence marker, then the subscription if there is one.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PackagesAndSubscriptionVO(val productPackage: ProductPackage, val subscription: PurchaseSubscription?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        productPackage.writeToParcel(out, flags)
        // Writing 0 for a missing subscription lets the reader return null without reading any
        // further.
        if (subscription == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subscription.writeToParcel(out, flags)
        }
    }

    class PackageAndSubscriptionCreator : Parcelable.Creator<PackagesAndSubscriptionVO> {
        override fun createFromParcel(parcel: Parcel): PackagesAndSubscriptionVO {
            return PackagesAndSubscriptionVO(
                ProductPackage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PurchaseSubscription.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PackagesAndSubscriptionVO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackagesAndSubscriptionVO> = PackageAndSubscriptionCreator()
    }
}
