/*
 * Builds the app's CheckoutOffer from a CheckoutOfferBO, copying most values as they are and
 * handing configs, prices, fields, images and the event type to injected mappers. An incompatible
 * offer carries another CheckoutOfferBO, so the mapping recurses through toCheckoutOffer for it. A
 * private extension turns the promo period string into a PeriodUnit, and the package logo is
 * picked out of the package fields by key. The class is a singleton with no mutable state, so
 * repeated calls with the same input give equal results as long as the delegate mappers do.
 */
package app.mapper

import app.model.CheckoutOffer
import app.model.IncompatibleOffer
import app.model.PeriodUnit
import app.model.RowType
import com.velrilix.atresplayercore.usecase.entity.CheckoutOfferBO
import com.velrilix.atresplayercore.usecase.entity.FieldBO
import com.velrilix.atresplayercore.usecase.entity.IncompatibleOfferBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultCheckoutOfferMapper @Inject constructor(
    private val fieldMapper: FieldMapper,
    private val imageMapper: ImageMapper,
    private val eventTypeEnumMapper: OfferEventTypeMapper,
    private val offerConfigMapper: OfferConfigMapper,
    private val priceMapper: PriceMapper2,
) : CheckoutOfferMapper {

    /**
     * Returns null when there is no incompatible offer; otherwise keeps untilDate and maps the
     * nested offer recursively, leaving it null when absent, so a chain of nested offers is
     * followed to its end.
     */
    private fun mapIncompatibleOffer(value: IncompatibleOfferBO?): IncompatibleOffer? {
        return value?.let {
            IncompatibleOffer(
                offer = it.offer?.let { offer ->
                    toCheckoutOffer(offer)
                },
                untilDate = it.untilDate,
            )
        }
    }

    private fun extractNewPackageLogo(
        fields: List<FieldBO>,
    ): String {
        val nameKey = "newPackageLogo"
        // Takes the value of the first field with this key, so later duplicates are ignored; a
        // missing key or a null value gives an empty string rather than null.
        return fields.firstOrNull { it.key == nameKey }?.value.orEmpty()
    }

    override fun toCheckoutOffer(input: CheckoutOfferBO): CheckoutOffer {
        // Both fields and packageFields go through the same FieldMapper, but imageLogo is read
        // from packageFields only; originalPrice is mapped only when present, viewType is always
        // OFFER_ROW, and a null or unrecognised promoPeriodType becomes PeriodUnit.NONE.
        return CheckoutOffer(
            id = input.id,
            name = input.name,
            title = input.title,
            premium = input.premium,
            trial = input.trial,
            type = input.type,
            eventType = eventTypeEnumMapper.toOfferEventType(input.eventType),
            targetSubscriptionId = input.targetSubscriptionId,
            configs = input.configs.map { offerConfigMapper.map(it) },
            originalPrice = input.originalPrice?.let { priceMapper.map(it) },
            incompatibleOffer = mapIncompatibleOffer(input.incompatibleOffer),
            fields = input.fields.map { fieldMapper.map(it) },
            packageFields = input.packageFields.map { fieldMapper.map(it) },
            images = input.image.let { imageMapper.map(it).getImagesList() },
            couponCode = input.couponCode,
            packageIds = input.packageIds,
            termsAndConditions = input.termsAndConditions,
            description = input.description,
            promoPeriodQuantity = input.promoPeriodQuantity,
            promoPeriodType = input.promoPeriodType?.toPromoPeriodType() ?: PeriodUnit.NONE,
            paymentType = input.paymentType,
            infoUrl = input.infoUrl,
            applyType = input.applyType,
            freeValidity = input.freeValidity,
            imageId = input.imageId,
            imageLogo = extractNewPackageLogo(input.packageFields),
            viewType = RowType.OFFER_ROW,
            targetSubscriptionUntilDate = input.targetSubscriptionUntilDate,
        )
    }

    /**
     * The exact strings a promo period type must equal; the comparison is case-sensitive.
     */
    companion object {
        private const val YEARS = "YEARS"
        private const val MONTHS = "MONTHS"
        private const val DAYS = "DAYS"
    }

    /**
     * Matches the whole string exactly: "MONTHS" gives PeriodUnit.MONTHS, while "months" or any
     * other text falls through to NONE.
     */
    private fun String.toPromoPeriodType(): PeriodUnit {
        return when (this) {
            YEARS -> PeriodUnit.YEARS
            MONTHS -> PeriodUnit.MONTHS
            DAYS -> PeriodUnit.DAYS
            else -> PeriodUnit.NONE
        }
    }
}
