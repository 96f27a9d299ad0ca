/*
 * Parcelable offer configuration: an id, a current and an origin PackageConfiguration, and a
 * price. Each nullable field is written as an int flag, 0 for absent and 1 for present, followed
 * by that object's own parcel data. createFromParcel reads the flags and objects back in the same
 * order. As a data class without overrides of equals or hashCode, it compares all four properties.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class OfferConfig(
    val id: String,
    val packageConfiguration: PackageConfiguration?,
    val packageConfigurationOrigin: PackageConfiguration?,
    val price: PriceVO?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, packageConfiguration, packageConfigurationOrigin, price; changing it on
     * one side only would misalign every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (packageConfiguration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Calls writeToParcel directly rather than writeParcelable, so no class name is stored
            // and the reader must know to use PackageConfiguration.CREATOR.
            packageConfiguration.writeToParcel(parcel, flags)
        }
        if (packageConfigurationOrigin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            packageConfigurationOrigin.writeToParcel(parcel, flags)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // PriceVO is written the same way as the package configurations, without a class name,
            // so it is read back through PriceVO.CREATOR.
            price.writeToParcel(parcel, flags)
        }
    }

    override fun toString(): String {
        return "OfferConfigVO(id=$id, packageConfiguration=$packageConfiguration, packageConfigurationOrigin=$packageConfigurationOrigin, price=$price)"
    }

    companion object CREATOR : Parcelable.Creator<OfferConfig> {
        override fun createFromParcel(parcel: Parcel): OfferConfig {
            // Kotlin evaluates constructor arguments left to right, so each flag is read just
            // before the object it guards, matching the write sequence.
            return OfferConfig(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PackageConfiguration.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    PackageConfiguration.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    PriceVO.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OfferConfig?> {
            return arrayOfNulls(size)
        }
    }
}
