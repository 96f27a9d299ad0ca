package app.model

import android.os.Parcel
import android.os.Parcelable
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType

/**
 * Represents a purchasable package (product) with its billing configurations.
 *
 * @property productsIds Product ids of the package
 * @property configs Billing configurations for this package
 * @property crossGradeMap Maps ids to their CrossgradeType
 * @property internalDevName Optional content tier of the package
 * @property cookiesPackage True if this is the cookies package
 */
data class ProductPackage(
    val id: String,
    val name: String,
    val title: String,
    val premium: Boolean,
    val type: String,
    val productsIds: List<String>,
    val excludeContries: Boolean,
    val fields: List<Field>,
    val country: String,
    val infoUrl: String,
    val imageUrl: String,
    val area: String,
    val configs: List<Config>,
    val maxProfiles: Int,
    val maxQuality: Int,
    val crossGradeMap: Map<String, CrossgradeType>,
    val internalDevName: ContentTier?,
    val cookiesPackage: Boolean
) : Parcelable {

    /**
     * The package id under the name the purchase and tracking code uses.
     */
    val productId: String
        get() = id

    /**
     * The package name under the name the purchase and tracking code uses.
     */
    val productName: String
        get() = name

    // This package id never reports a monthly offer
    private fun isSpecialPackage(packageId: String): Boolean {
        return "1706986" == packageId
    }

    fun hasMonthlyOffer(offerId: String): Boolean {
        // This check runs before the configs, so a MONTH config on this package still gives false.
        if (isSpecialPackage(this.id)) {
            return false
        }
        for (config in configs) {
            // Either the config id or its offerId may match. The first matching config with
            // "MONTH" wins.
            if (config.id == offerId || config.offerId == offerId) {
                // Exact, case-sensitive match.
                if ("MONTH" == config.periodType) {
                    return true
                }
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gets the conditions/legal text for a specific config.
     *
     * First tries to extract from [Config.offerTexts].
     * Falls back to the package fields.
     *
     * @param configId ID of the config
     * @return Conditions text or empty string if not available
     */
    fun getConditionsText(configId: String): String {
        // Primary: offer texts of the matching config
        val config = configs.firstOrNull { it.id == configId }
        // A missing config or missing text gives null here, and the field fallback is still tried.
        val fromOfferText = config?.offerTexts?.get("OFFER_TEXT_CONDITIONS")
        // An empty offer text counts as absent.
        if (!fromOfferText.isNullOrEmpty()) return fromOfferText

        // Fallback: fields source
        val key = "conditionsModalText$configId"
        // Exact key match. For configId "42" the key is "conditionsModalText42".
        val legacyField = fields.firstOrNull { it.key == key }
        return legacyField?.value ?: ""
    }

    /**
     * Gets the new package logo URL if available, otherwise the image URL.
     */
    fun getPackageLogo(): String {
        val key = "newPackageLogo"
        val logoField = this.fields.firstOrNull { it.key == key }
        // A field that exists with an empty value still wins over imageUrl.
        return logoField?.value ?: this.imageUrl
    }

    /**
     * Gets the marketing name from fields if available, otherwise the title.
     */
    fun getMarketingName(): String {
        val key = "marketingName"
        val nameField = this.fields.firstOrNull { it.key == key }
        return nameField?.value ?: this.title
    }

    /**
     * Gets promotional text for a specific config. If there is no promotion
     * it returns an empty string.
     *
     * First tries to extract from [Config.offerTexts] by index,
     * then falls back to the fields source.
     *
     * @param position index of the config
     */
    fun getPromoText(position: Int): String {
        // Throws IndexOutOfBoundsException when position is outside configs.
        val config = this.configs[position]

        // Primary: promo entry of the config's offer texts
        val fromOfferText = config.offerTexts?.get("OFFER_TEXT_PROMO") ?: ""
        if (fromOfferText.isNotEmpty()) return fromOfferText

        // Fallback: fields source
        val key = "promoButtonLabel" + config.id
        // Matched by substring, not equality. The first field in list order whose key contains the
        // key wins.
        val promoField = this.fields.firstOrNull { field ->
            field.key.contains(key)
        }
        return promoField?.value ?: ""
    }

    /**
     * Gets promotional text for a given Config.
     * Returns empty string if no promotion exists or config not found.
     *
     * @param configVO The config to get promotional text for
     * @return Promo text or empty string
     */
    fun getPromoTextForConfig(configVO: Config): String {
        // indexOf compares with equals and takes the first equal config. A config that is not
        // found yields "" without indexing.
        val index = this.configs.indexOf(configVO)
        return if (index >= 0) getPromoText(index) else ""
    }

    override fun toString(): String {
        return "ProductPackageVO(id=$id, name=$name, title=$title, premium=$premium, type=$type" +
            ", productsIds=$productsIds, excludeContries=$excludeContries, fields=$fields, country=$country" +
            ", infoUrl=$infoUrl, imageUrl=$imageUrl, area=$area, configs=$configs, maxProfiles=$maxProfiles" +
            ", maxQuality=$maxQuality, crossGradeMap=$crossGradeMap, internalDevName=$internalDevName" +
            ", cookiesPackage=$cookiesPackage)"
    }

    /**
     * Every value is written in a fixed order that createFromParcel reads back one for one.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.name)
        out.writeString(this.title)
        // Booleans go out as 1 or 0 and are read back as "not 0".
        out.writeInt(if (this.premium) 1 else 0)
        out.writeString(this.type)
        out.writeStringList(this.productsIds)
        out.writeInt(if (this.excludeContries) 1 else 0)

        // Serialize fields
        out.writeInt(this.fields.size)
        // The count written just before lets the reader know how many entries follow. An empty
        // list writes only 0.
        for (field in this.fields) {
            field.writeToParcel(out, flags)
        }

        out.writeString(this.country)
        out.writeString(this.infoUrl)
        out.writeString(this.imageUrl)
        out.writeString(this.area)

        out.writeInt(this.configs.size)
        for (config in this.configs) {
            config.writeToParcel(out, flags)
        }

        out.writeInt(this.maxProfiles)
        out.writeInt(this.maxQuality)

        // Serialize Map<String, CrossgradeType>
        out.writeInt(this.crossGradeMap.size)
        for ((key, value) in this.crossGradeMap) {
            out.writeString(key)
            // The enum is stored by its name. The reader's valueOf throws IllegalArgumentException
            // if that name is missing on the reading side.
            out.writeString(value.name)
        }

        // Serialize content tier (nullable)
        val devName = this.internalDevName
        // A 0 or 1 flag comes before the name, so null can be told apart without reading a string.
        if (devName == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(devName.name)
        }
        out.writeInt(if (this.cookiesPackage) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPackage> = object : Parcelable.Creator<ProductPackage> {
            override fun createFromParcel(parcel: Parcel): ProductPackage {
                // The non-null properties always wrote a string, so !! holds for parcels produced
                // by writeToParcel.
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val title = parcel.readString()!!
                val premium = parcel.readInt() != 0
                val type = parcel.readString()!!
                val productsIds = parcel.createStringArrayList()!!
                val excludeContries = parcel.readInt() != 0

                // Deserialize fields
                val fieldsSize = parcel.readInt()
                val fields = mutableListOf<Field>()
                for (i in 0 until fieldsSize) {
                    fields.add(Field.CREATOR.createFromParcel(parcel))
                }

                val country = parcel.readString()!!
                val infoUrl = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                val area = parcel.readString()!!

                val configsSize = parcel.readInt()
                val configs = mutableListOf<Config>()
                for (i in 0 until configsSize) {
                    configs.add(Config.CREATOR.createFromParcel(parcel))
                }

                val maxProfiles = parcel.readInt()
                val maxQuality = parcel.readInt()

                // Deserialize Map<String, CrossgradeType>
                val crossgradeMapSize = parcel.readInt()
                // mutableMapOf keeps insertion order, so entries come back in the order they were
                // written.
                val crossgradeMap = mutableMapOf<String, CrossgradeType>()
                for (i in 0 until crossgradeMapSize) {
                    val key = parcel.readString()!!
                    val value = CrossgradeType.valueOf(parcel.readString()!!)
                    crossgradeMap[key] = value
                }

                // Deserialize content tier (nullable)
                val internalDevName = if (parcel.readInt() == 0) null
                                      else ContentTier.valueOf(parcel.readString()!!)
                val cookiesPackage = parcel.readInt() != 0

                return ProductPackage(
                    id, name, title, premium, type, productsIds, excludeContries,
                    fields, country, infoUrl, imageUrl, area, configs,
                    maxProfiles, maxQuality, crossgradeMap, internalDevName, cookiesPackage
                )
            }

            override fun newArray(size: Int): Array<ProductPackage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
