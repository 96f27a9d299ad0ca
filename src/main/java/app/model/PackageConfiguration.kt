/*
 * Parcelable configuration of a purchasable package, with optional ids for several stores, a
 * billing period and a PriceVO price. Strings are written directly. The nullable Int and the
 * nested price are each preceded by a 0/1 presence flag. The creator must read fields in exactly
 * the order they are written.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration of a package
 */
data class PackageConfiguration(val id: String?, val periodType: String?, val periodFrequency: Int?, val label: String?, val appleId: String?, val googlePlayId: String?, val amazonId: String?, val price: PriceVO?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here is the wire format: id, periodType, flag plus frequency, label, the three store
     * ids, then flag plus price.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(periodType)
        // A flag marks null, because writeInt cannot hold null. For example, 12 is written as 1
        // then 12, while null is written as 0 alone.
        if (periodFrequency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(periodFrequency)
        }
        out.writeString(label)
        out.writeString(appleId)
        out.writeString(googlePlayId)
        out.writeString(amazonId)
        // The price is written inline after its flag, so the reader must call PriceVO's creator on
        // the same parcel position.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
    }

    override fun toString(): String {
        return "PackageConfigurationVO(id=$id, periodType=$periodType, periodFrequency=$periodFrequency, label=$label" +
                ", appleId=$appleId, googlePlayId=$googlePlayId, amazonId=$amazonId, price=$price)"
    }

    class PackageConfigurationCreator : Parcelable.Creator<PackageConfiguration> {
        override fun createFromParcel(parcel: Parcel): PackageConfiguration {
            // Arguments are evaluated left to right. Each flag readInt therefore comes right
            // before the value it guards, mirroring writeToParcel.
            return PackageConfiguration(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) PriceVO.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<PackageConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PackageConfiguration> = PackageConfigurationCreator()
    }
}
