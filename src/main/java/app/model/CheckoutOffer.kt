/*
 * Holds one checkout offer as an immutable value that can be passed between Android components as
 * a Parcelable. The primary constructor takes all 28 values, and a second one builds an offer from
 * a RowType alone, with empty or zero defaults. writeToParcel and CREATOR.createFromParcel are a
 * matched pair: each field is written and read back in one fixed order. Nullable values sit behind
 * a 0/1 flag, lists behind a count, and enums are stored as their names. equals, hashCode and
 * toString all cover the full field set.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.velrilix.atresplayercore.usecase.entity.CheckoutTypeEnum

/**
 * Offer representation.
 */
class CheckoutOffer : Parcelable {
    /**
     * Assigns each argument straight to its field with no checks, so empty strings, empty lists
     * and nulls are kept as given. createFromParcel calls this constructor with positional
     * arguments, so the parameter order here must stay in step with the write order in
     * writeToParcel.
     */
    constructor(
        id: String,
        name: String,
        title: String,
        premium: Boolean,
        trial: Boolean,
        type: CheckoutTypeEnum,
        eventType: SubscriptionChangeType,
        targetSubscriptionId: String,
        configs: List<OfferConfig>,
        originalPrice: PriceVO?,
        incompatibleOffer: IncompatibleOffer?,
        fields: List<Field>,
        packageFields: List<Field>,
        images: ImageList?,
        couponCode: String,
        packageIds: List<String>,
        termsAndConditions: String,
        description: String,
        promoPeriodQuantity: Int?,
        promoPeriodType: PeriodUnit,
        paymentType: String,
        infoUrl: String,
        applyType: String,
        freeValidity: Boolean,
        imageId: String,
        imageLogo: String,
        viewType: RowType,
        targetSubscriptionUntilDate: Long?
    ) {
        this.id = id
        this.name = name
        this.title = title
        this.premium = premium
        this.trial = trial
        this.type = type
        this.eventType = eventType
        this.targetSubscriptionId = targetSubscriptionId
        this.configs = configs
        this.originalPrice = originalPrice
        this.incompatibleOffer = incompatibleOffer
        this.fields = fields
        this.packageFields = packageFields
        this.images = images
        this.couponCode = couponCode
        this.packageIds = packageIds
        this.termsAndConditions = termsAndConditions
        this.description = description
        this.promoPeriodQuantity = promoPeriodQuantity
        this.promoPeriodType = promoPeriodType
        this.paymentType = paymentType
        this.infoUrl = infoUrl
        this.applyType = applyType
        this.freeValidity = freeValidity
        this.imageId = imageId
        this.imageLogo = imageLogo
        this.viewType = viewType
        this.targetSubscriptionUntilDate = targetSubscriptionUntilDate
    }

    /**
     * Builds an offer that carries only viewType: strings are empty, lists are empty, flags are
     * false, enums are NONE or TYPE_UNLINKED, and numbers are 0. originalPrice and images are
     * still non-null objects, and incompatibleOffer is the only null. Parcelling such an offer
     * writes a 1 flag for originalPrice, images, promoPeriodQuantity and
     * targetSubscriptionUntilDate, and a 0 flag for incompatibleOffer.
     */
    constructor(viewType: RowType): this(
        id = "",
        name = "",
        title = "",
        premium = false,
        trial = false,
        type = CheckoutTypeEnum.NONE,
        eventType = SubscriptionChangeType.TYPE_UNLINKED,
        targetSubscriptionId = "",
        configs = emptyList(),
        originalPrice = PriceVO(0L, "", 0),
        incompatibleOffer = null,
        fields = emptyList(),
        packageFields = emptyList(),
        images = ImageList(),
        couponCode = "",
        packageIds = emptyList(),
        termsAndConditions = "",
        description = "",
        promoPeriodQuantity = 0,
        promoPeriodType = PeriodUnit.NONE,
        paymentType = "",
        infoUrl = "",
        applyType = "",
        freeValidity = false,
        imageId = "",
        imageLogo = "",
        viewType = viewType,
        targetSubscriptionUntilDate = 0L
    )

    /**
     * Offer identifier.
     */
    val id: String

    /**
     * Offer name.
     */
    val name: String

    /**
     * Offer title.
     */
    val title: String

    /**
     * Says if an offer is premium.
     */
    val premium: Boolean

    /**
     * Says if an offer is set up as a trial.
     */
    val trial: Boolean

    /**
     * Offer type.
     */
    val type: CheckoutTypeEnum

    /**
     * Offer event type.
     */
    val eventType: SubscriptionChangeType

    /**
     * Target subscription id offer.
     */
    val targetSubscriptionId: String

    /**
     * Offer configuration.
     */
    val configs: List<OfferConfig>

    /**
     * Offer original price.
     */
    val originalPrice: PriceVO?

    /**
     * Information about an offer this offer is incompatible with.
     */
    val incompatibleOffer: IncompatibleOffer?

    /**
     * Fields info list.
     */
    val fields: List<Field>
    /**
     * Written and read right after fields, as its own count-prefixed list of Field values.
     */
    val packageFields: List<Field>

    /**
     * List of images for an offer.
     */
    val images: ImageList?

    /**
     * Coupon code
     */
    val couponCode: String

    /**
     * List of subscription package ids.
     */
    val packageIds: List<String>

    /**
     * Offer terms and conditions.
     */
    val termsAndConditions: String

    /**
     * Offer description.
     */
    val description: String

    /**
     * Has the period quantity for a promo.
     */
    val promoPeriodQuantity: Int?

    /**
     * Has the period type for a promo.
     */
    val promoPeriodType: PeriodUnit

    /**
     * Has the payment type offer configuration.
     */
    val paymentType: String

    /**
     * Offer info url.
     */
    val infoUrl: String

    /**
     * Offer apply type.
     */
    val applyType: String

    /**
     * Offer has free validity period.
     */
    val freeValidity: Boolean

    /**
     * Offer image identifier and logo.
     */
    val imageId: String
    val imageLogo: String

    /**
     * View Type
     */
    val viewType: RowType

    /**
     * Nullable; in a parcel it goes behind a 0/1 flag as a Long, and the viewType-only constructor
     * sets it to 0L rather than null.
     */
    val targetSubscriptionUntilDate: Long?

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is the parcel format: createFromParcel reads the values back in exactly
        // this sequence. Adding, removing or reordering a write without the matching read shifts
        // every later value.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(title)
        // Booleans go out as Int 1 or 0, and the reader treats any nonzero Int as true.
        parcel.writeInt(if (premium) 1 else 0)
        parcel.writeInt(if (trial) 1 else 0)
        // Enums are stored by constant name and restored with valueOf, so a name that matches no
        // constant makes valueOf throw IllegalArgumentException on read.
        parcel.writeString(type.name)
        parcel.writeString(eventType.name)
        parcel.writeString(targetSubscriptionId)
        // Each list is a count followed by that many elements, each writing itself; an empty list
        // writes only 0, and the reader then loops zero times.
        parcel.writeInt(configs.size)
        configs.forEach { it.writeToParcel(parcel, flags) }
        // Nullable objects get a presence flag: 0 alone for null, or 1 followed by the object's
        // own data. The reader checks the flag before calling the matching CREATOR.
        if (originalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            originalPrice.writeToParcel(parcel, flags)
        }
        if (incompatibleOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            incompatibleOffer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(packageFields.size)
        packageFields.forEach { it.writeToParcel(parcel, flags) }
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }
        parcel.writeString(couponCode)
        // Uses the Parcel string-list format, read back by createStringArrayList, instead of the
        // count-and-loop form used for the object lists.
        parcel.writeStringList(packageIds)
        parcel.writeString(termsAndConditions)
        parcel.writeString(description)
        // For example, a quantity of 3 writes 1 then 3, while null writes only 0, so the reader
        // skips the second readInt.
        if (promoPeriodQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promoPeriodQuantity)
        }
        parcel.writeString(promoPeriodType.name)
        parcel.writeString(paymentType)
        parcel.writeString(infoUrl)
        parcel.writeString(applyType)
        parcel.writeInt(if (freeValidity) 1 else 0)
        parcel.writeString(imageId)
        parcel.writeString(imageLogo)
        parcel.writeString(viewType.name)
        // Last value written; because the date is a Long, the flag is followed by writeLong,
        // matched by readLong on the reader side.
        if (targetSubscriptionUntilDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(targetSubscriptionUntilDate)
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all 28 fields. Lists compare element by element in order, and the nested types rely
     * on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutOffer) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (title != other.title) return false
        if (premium != other.premium) return false
        if (trial != other.trial) return false
        if (type != other.type) return false
        if (eventType != other.eventType) return false
        if (targetSubscriptionId != other.targetSubscriptionId) return false
        if (configs != other.configs) return false
        if (originalPrice != other.originalPrice) return false
        if (incompatibleOffer != other.incompatibleOffer) return false
        if (fields != other.fields) return false
        if (packageFields != other.packageFields) return false
        if (images != other.images) return false
        if (couponCode != other.couponCode) return false
        if (packageIds != other.packageIds) return false
        if (termsAndConditions != other.termsAndConditions) return false
        if (description != other.description) return false
        if (promoPeriodQuantity != other.promoPeriodQuantity) return false
        if (promoPeriodType != other.promoPeriodType) return false
        if (paymentType != other.paymentType) return false
        if (infoUrl != other.infoUrl) return false
        if (applyType != other.applyType) return false
        if (freeValidity != other.freeValidity) return false
        if (imageId != other.imageId) return false
        if (imageLogo != other.imageLogo) return false
        if (viewType != other.viewType) return false
        if (targetSubscriptionUntilDate != other.targetSubscriptionUntilDate) return false

        return true
    }

    /**
     * Combines the same 28 fields as equals, using the usual 31 multiplier. Booleans add 1 or 0,
     * and nullable values add 0 when null. promoPeriodQuantity adds its own value, so null and 0
     * add the same amount and only equals tells them apart.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (premium) 1 else 0)
        result = 31 * result + (if (trial) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + targetSubscriptionId.hashCode()
        result = 31 * result + configs.hashCode()
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (incompatibleOffer?.hashCode() ?: 0)
        result = 31 * result + fields.hashCode()
        result = 31 * result + packageFields.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + couponCode.hashCode()
        result = 31 * result + packageIds.hashCode()
        result = 31 * result + termsAndConditions.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (promoPeriodQuantity ?: 0)
        result = 31 * result + promoPeriodType.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + infoUrl.hashCode()
        result = 31 * result + applyType.hashCode()
        result = 31 * result + (if (freeValidity) 1 else 0)
        result = 31 * result + imageId.hashCode()
        result = 31 * result + imageLogo.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + (targetSubscriptionUntilDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field in constructor order under the label CheckoutOfferVO.
     */
    override fun toString(): String {
        return "CheckoutOfferVO(id=$id, name=$name, title=$title, premium=$premium, trial=$trial, type=$type, eventType=$eventType, targetSubscriptionId=$targetSubscriptionId, configs=$configs, originalPrice=$originalPrice, incompatibleOffer=$incompatibleOffer, fields=$fields, packageFields=$packageFields, images=$images, couponCode=$couponCode, packageIds=$packageIds, termsAndConditions=$termsAndConditions, description=$description, promoPeriodQuantity=$promoPeriodQuantity, promoPeriodType=$promoPeriodType, paymentType=$paymentType, infoUrl=$infoUrl, applyType=$applyType, freeValidity=$freeValidity, imageId=$imageId, imageLogo=$imageLogo, viewType=$viewType, targetSubscriptionUntilDate=$targetSubscriptionUntilDate)"
    }

    /**
     * Named CREATOR so that it compiles to the static CREATOR field the Android Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<CheckoutOffer> {
        /**
         * Rebuilds the offer by reading in writeToParcel's order. Kotlin evaluates arguments left
         * to right, so each read lines up with the constructor parameter in the same position.
         * Every readString() is forced with !!, so a null string in the parcel throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CheckoutOffer {
            return CheckoutOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                CheckoutTypeEnum.valueOf(parcel.readString()!!),
                SubscriptionChangeType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                mutableListOf<OfferConfig>().apply {
                    // Reads the count first and then that many OfferConfig entries; a count of 0
                    // gives an empty list.
                    repeat(parcel.readInt()) {
                        add(OfferConfig.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else PriceVO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IncompatibleOffer.CREATOR.createFromParcel(parcel),
                mutableListOf<Field>().apply {
                    // First Field list, for fields; the second list below is for packageFields, in
                    // the same order they were written.
                    repeat(parcel.readInt()) {
                        add(Field.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<Field>().apply {
                    repeat(parcel.readInt()) {
                        add(Field.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ImageList.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                PeriodUnit.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                RowType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<CheckoutOffer?> {
            return arrayOfNulls(size)
        }
    }
}
