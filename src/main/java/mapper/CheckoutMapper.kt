/*
 * Converts checkout data objects from the data layer into use-case business objects, and item
 * objects back into add-item request objects. mapCheckoutResponse turns the result string into a
 * CheckoutTypeBO and passes the page to mapCheckoutPage. That method fans out into the cart,
 * available payment types and customer payment info; the cart maps packages and offers, and offers
 * map configs, prices, fields, images and pending events. Most private mappers return null when a
 * required field is missing, and the list mappers drop those nulls, so a malformed entry removes
 * only itself. The class keeps no state beyond the two injected mappers.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.CheckoutAddItemDTO
import com.velrilix.atresplayercore.data.entity.CheckoutOfferDTO
import com.velrilix.atresplayercore.data.entity.CheckoutPackageDTO
import com.velrilix.atresplayercore.data.entity.CheckoutPageAvailablePaymentTypesDTO
import com.velrilix.atresplayercore.data.entity.CheckoutPageCartDTO
import com.velrilix.atresplayercore.data.entity.CheckoutPageCustomerPaymentInfoDTO
import com.velrilix.atresplayercore.data.entity.CheckoutPageDTO
import com.velrilix.atresplayercore.data.entity.CheckoutResponse
import com.velrilix.atresplayercore.data.entity.ConfigDTO
import com.velrilix.atresplayercore.data.entity.FieldDTO
import com.velrilix.atresplayercore.data.entity.IncompatibleOfferDTO
import com.velrilix.atresplayercore.data.entity.IpLocationResponseDTO
import com.velrilix.atresplayercore.data.entity.OfferConfigDTO
import com.velrilix.atresplayercore.data.entity.PackageConfigurationDTO
import com.velrilix.atresplayercore.data.entity.PendingEventDTO
import com.velrilix.atresplayercore.data.entity.PriceDTO
import com.velrilix.atresplayercore.usecase.entity.CheckoutItemBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutOfferBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPackageBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageAvailablePaymentTypesBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageCartBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageCustomerPaymentInfoBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutResponseBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutTypeBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutTypeEnum
import com.velrilix.atresplayercore.usecase.entity.ConfigBO
import com.velrilix.atresplayercore.usecase.entity.FieldBO
import com.velrilix.atresplayercore.usecase.entity.IncompatibleOfferBO
import com.velrilix.atresplayercore.usecase.entity.IpLocationResponseBO
import com.velrilix.atresplayercore.usecase.entity.OfferConfigBO
import com.velrilix.atresplayercore.usecase.entity.OfferEventTypeBO
import com.velrilix.atresplayercore.usecase.entity.PackageConfigurationBO
import com.velrilix.atresplayercore.usecase.entity.PaymentProviderEnum
import com.velrilix.atresplayercore.usecase.entity.PendingEventBO
import com.velrilix.atresplayercore.usecase.entity.PriceBO

import java.util.HashMap

import javax.inject.Inject

/**
 * imageMapper builds each offer's image, and packagesMapper derives a package's internal type from
 * its raw fields.
 */
class CheckoutMapper @Inject constructor(private val imageMapper: ImageMapper, private val packagesMapper: PackageMapper) {

    /**
     * The cart needs userId, amount and currency. If any is missing the whole cart becomes null,
     * even when its packages and offers would map; null package or offer lists become empty lists.
     */
    private fun mapCart(cart: CheckoutPageCartDTO?): CheckoutPageCartBO? =
        if (cart?.userId != null && cart?.amount != null && cart?.currency != null)
            CheckoutPageCartBO(
                userId = cart.userId!!,
                amount = cart.amount!!,
                currency = cart.currency!!,
                packages = mapPackages(cart.packages),
                offers = mapOfferList(cart.offers))
        else null

    /**
     * Requires id, periodType, periodFrequency, label, appleId and a price that mapPrice accepts;
     * googleId and amazonId may stay null. type, configOfferId and offerId are set to null and
     * offerTexts to an empty map rather than read from the DTO. mapPrice runs once for the check
     * and again to build the value.
     */
    private fun mapConfig(config: ConfigDTO?): ConfigBO? =
        if (config?.id != null &&
            config?.periodType != null &&
            config?.periodFrequency != null &&
            config?.label != null &&
            config?.appleId != null &&
            mapPrice(config.price) != null)
            ConfigBO(
                id = config.id!!,
                periodType = config.periodType!!,
                periodFrequency = config.periodFrequency!!,
                label = config.label!!,
                appleId = config.appleId!!,
                googleId = config.googlePlayId,
                amazonId = config.amazonId,
                price = mapPrice(config.price)!!,
                type = null,
                configOfferId = null,
                offerId = null,
                offerTexts = HashMap()
            )
        else null

    /**
     * A null list yields an empty list, and rejected entries are dropped. For example, three
     * configs where one lacks appleId give a list of two.
     */
    private fun mapConfigs(configs: List<ConfigDTO>?): List<ConfigBO> =
        configs?.mapNotNull(::mapConfig) ?: listOf()

    /**
     * Never returns null. The string must equal a constant's valueString exactly, so a null,
     * unknown or differently cased value falls back to TYPE_UNLINKED.
     */
    private fun mapOfferEventType(eventType: String?): OfferEventTypeBO =
        eventType?.let { e ->
            OfferEventTypeBO.values().find { oet -> oet.valueString == e } ?: OfferEventTypeBO.TYPE_UNLINKED
        }?: OfferEventTypeBO.TYPE_UNLINKED

    /**
     * Both key and value must be present, or the field is dropped by mapFields.
     */
    private fun mapField(field: FieldDTO?):FieldBO? =
        if (field?.key != null && field.value != null) FieldBO(value = field.value, key = field.key)
        else null

    private fun mapFields(fields: List<FieldDTO>?): List<FieldBO> =
        fields?.mapNotNull(::mapField) ?: listOf()

    /**
     * The nested offer must pass the full mapOffer checks, and untilDate must be set. Because
     * mapOffer maps its own incompatibleOffer, nested offers are mapped recursively until a level
     * has none.
     */
    private fun mapIncompatibleOffer(incompatibleOffer: IncompatibleOfferDTO?):IncompatibleOfferBO? =
        if (incompatibleOffer?.offer != null && mapOffer(incompatibleOffer.offer) != null && incompatibleOffer.untilDate != null)
            IncompatibleOfferBO(offer = mapOffer(incompatibleOffer.offer)!!, untilDate = incompatibleOffer.untilDate)
        else null

    private fun mapOffer(offer: CheckoutOfferDTO?): CheckoutOfferBO? {
        // Requires id, name, title, premium, trial and type. Missing optional strings become "",
        // and missing packageIds become an empty mutable list. promoPeriodQuantity,
        // promoPeriodType, freeValidity and the dates pass through and may be null.
        return if (offer?.id != null &&
            offer.name != null &&
            offer.title != null &&
            offer.premium != null &&
            offer.trial != null &&
            offer.type != null)
            // The `?: return null` on type exits mapOffer itself, not just the argument. A type
            // string that does not exactly match a CheckoutTypeEnum constant name, such as a
            // lower-case variant, discards the whole offer.
            CheckoutOfferBO(
                id = offer.id!!,
                name = offer.name!!,
                title = offer.title!!,
                premium = offer.premium,
                trial = offer.trial,
                type = offer.type.let { dtoType -> CheckoutTypeEnum.values().find { enumType -> enumType.name == dtoType } }
                    ?: return null,
                eventType = mapOfferEventType(offer.eventType),
                targetSubscriptionId = offer.targetSubscriptionId ?: "",
                configs = mapOfferConfigs(offer.configs),
                originalPrice = mapPrice(offer.originalPrice),
                incompatibleOffer = mapIncompatibleOffer(offer.incompatibleOffer),
                fields = mapFields(offer.fields),
                packageFields = mapFields(offer.packageFields),
                image = imageMapper.mapImage(offer.image),
                couponCode = offer.couponCode ?: "",
                packageIds = offer.packageIds ?: mutableListOf(),
                termsAndConditions = offer.termsAndConditions ?: "",
                description = offer.description ?: "",
                promoPeriodQuantity = offer.promoPeriodQuantity,
                promoPeriodType = offer.promoPeriodType,
                paymentType = offer.paymentType ?: "",
                infoUrl = offer.infoUrl ?: "",
                applyType = offer.applyType ?: "",
                freeValidity = offer.freeValidity,
                imageId = offer.imageId ?: "",
                targetSubscriptionUntilDate = offer.targetSubscriptionUntilDate,
                pendingEvent = mapPendingEvent(offer.pendingEvent)
            )
        else null
    }

    /**
     * configId is stored through toString(), and the price must map. Either package configuration
     * is null when absent or when mapPackageConfiguration rejects it; neither affects whether the
     * offer config itself is kept.
     */
    private fun mapOfferConfig(offerConfig: OfferConfigDTO?):OfferConfigBO? =
        if (offerConfig?.configId != null &&
            offerConfig.price != null &&
            mapPrice(offerConfig.price) != null)
            OfferConfigBO(
                id = offerConfig.configId.toString(),
                packageConfiguration = offerConfig.packageConfiguration?.let { mapPackageConfiguration(it) },
                packageConfigurationOrigin = offerConfig.packageConfigurationOrigin?.let { mapPackageConfiguration(it)},
                price = mapPrice(offerConfig.price)!!
            )
        else null

    private fun mapOfferConfigs(offerConfigs: List<OfferConfigDTO>?): List<OfferConfigBO> =
        offerConfigs?.mapNotNull(::mapOfferConfig) ?: listOf()

    /**
     * Also exposed publicly through mapOffers. Null input gives an empty list, and offers that
     * fail mapOffer are left out.
     */
    private fun mapOfferList(offers: List<CheckoutOfferDTO>?): List<CheckoutOfferBO> =
        offers?.mapNotNull(::mapOffer) ?: listOf()

    private fun mapPackage(checkoutPackage: CheckoutPackageDTO?):CheckoutPackageBO? {
        // Same required-field pattern as mapOffer, but trial is not needed. internalTypeBO is
        // derived from the raw DTO fields by packagesMapper rather than from mapFields.
        return if (checkoutPackage?.id != null &&
            checkoutPackage.name != null &&
            checkoutPackage.title != null &&
            checkoutPackage.premium != null &&
            checkoutPackage.type != null)
            // As in mapOffer, an unmatched type string returns null from the whole function, so
            // the package is dropped from the cart.
            CheckoutPackageBO(
                id = checkoutPackage.id!!,
                name = checkoutPackage.name!!,
                title = checkoutPackage.title!!,
                premium = checkoutPackage.premium,
                type = checkoutPackage.type.let { dtoType -> CheckoutTypeEnum.values().find { enumType -> enumType.name == dtoType } } ?: return null,
                configs = mapConfigs(checkoutPackage.configs),
                targetSubscriptionUntilDate = checkoutPackage.targetSubscriptionUntilDate,
                internalTypeBO = packagesMapper.findInternalType(checkoutPackage.fields)
            )
        else null
    }


    /**
     * Requires configurationId, periodType, periodFrequency, label and a mappable price. Unlike
     * mapConfig, a missing appleId becomes "" instead of rejecting the entry. configurationId is
     * converted with toString().
     */
    private fun mapPackageConfiguration(packageConfig: PackageConfigurationDTO?):PackageConfigurationBO? =
        if (packageConfig?.configurationId != null &&
            packageConfig.periodType != null &&
            packageConfig.periodFrequency != null &&
            packageConfig.label != null &&
            packageConfig.price != null &&
            mapPrice(packageConfig.price) != null)
            PackageConfigurationBO(
                id = packageConfig.configurationId.toString(),
                periodType = packageConfig.periodType,
                periodFrequency = packageConfig.periodFrequency,
                label = packageConfig.label,
                appleId = packageConfig.appleId ?: "",
                googleId = packageConfig.googlePlayId,
                amazonId = packageConfig.amazonId,
                price = mapPrice(packageConfig.price)!!
            )
        else null


    /**
     * A null list gives an empty list, and packages rejected by mapPackage are skipped.
     */
    private fun mapPackages(packages: List<CheckoutPackageDTO>?): List<CheckoutPackageBO> =
        packages?.mapNotNull(::mapPackage) ?: listOf()

    /**
     * Every one of type, provider, cardMask and paypalEmail must be present, with type and
     * provider matching enum names exactly. Each `?: return null` makes the whole info null. For
     * example, a set cardMask with a null paypalEmail still yields null. legacy is copied
     * unchecked.
     */
    private fun mapCustomerPaymentInfo(customerPaymentInfo: CheckoutPageCustomerPaymentInfoDTO?): CheckoutPageCustomerPaymentInfoBO? {
        return if (customerPaymentInfo != null) {
            CheckoutPageCustomerPaymentInfoBO(
                type = customerPaymentInfo.type.let { dtoType -> CheckoutTypeEnum.values().find { enumType -> enumType.name == dtoType } } ?: return null,
                provider = customerPaymentInfo.provider.let { dtoProvider -> PaymentProviderEnum.values().find { enumProvider -> enumProvider.name == dtoProvider } }  ?: return null,
                cardMask = customerPaymentInfo.cardMask ?: return null,
                paypalEmail = customerPaymentInfo.paypalEmail ?: return null,
                legacy = customerPaymentInfo.legacy
            )
        } else null
    }

    /**
     * Both type and provider must equal a constant name of their enum; if either does not, the
     * entry becomes null and is skipped by the caller.
     */
    private fun mapAvailablePaymentType(paymentType: CheckoutPageAvailablePaymentTypesDTO):CheckoutPageAvailablePaymentTypesBO? {
        return CheckoutPageAvailablePaymentTypesBO(
            type = paymentType.type.let { dtoType -> CheckoutTypeEnum.values().find { enumType -> enumType.name == dtoType } } ?: return null,
            provider = paymentType.provider.let { dtoProvider -> PaymentProviderEnum.values().find { enumProvider -> enumProvider.name == dtoProvider } } ?: return null
        )
    }

    /**
     * Keeps the input order and returns an empty list for null input or when no entry resolves.
     */
    private fun mapAvailablePaymentTypes(availablePaymentTypes: List<CheckoutPageAvailablePaymentTypesDTO>?): List<CheckoutPageAvailablePaymentTypesBO> {
        val mappedTypes = mutableListOf<CheckoutPageAvailablePaymentTypesBO>()
        availablePaymentTypes?.forEach {
            // let with add appends only non-null results, so unresolved types never reach the
            // list.
            mapAvailablePaymentType(it)?.let(mappedTypes::add)
        }
        return mappedTypes
    }

    /**
     * Copies every field unchanged, with no validation; the result is null only when the event
     * itself is null.
     */
    private fun mapPendingEvent(pendingEvent: PendingEventDTO?): PendingEventBO? =
        if (pendingEvent != null) {
            PendingEventBO(
                createdDate = pendingEvent.createdDate,
                lastModifiedDate = pendingEvent.lastModifiedDate,
                id = pendingEvent.id,
                userId = pendingEvent.userId,
                eventType = pendingEvent.eventType,
                sourcePackageId = pendingEvent.sourcePackageId,
                targetPackageId = pendingEvent.targetPackageId,
                targetPackageConfigurationId = pendingEvent.targetPackageConfigurationId,
                country = pendingEvent.country,
                executionDate = pendingEvent.executionDate,
                executed = pendingEvent.executed,
                valid = pendingEvent.valid,
                provider = pendingEvent.provider
            )
        } else null

    /**
     * Amount, currency and decimalPlaces are all required. The amount is copied as given, with no
     * scaling by decimalPlaces here.
     */
    private fun mapPrice(price: PriceDTO?): PriceBO? =
        if (price?.amount != null && price.currency != null && price.decimalPlaces != null) {
            PriceBO(
                amount = price.amount!!,
                currency = price.currency!!,
                decimalPlaces = price.decimalPlaces!!
            )
        } else null

    /**
     * Matching is exact and case-sensitive. "ok", an unknown value or null all map to NONE.
     */
    private fun mapCheckoutType(result: String?): CheckoutTypeBO = when (result) {
        "OK" -> CheckoutTypeBO.OK
        "WARN" -> CheckoutTypeBO.WARN
        "ERROR" -> CheckoutTypeBO.ERROR
        "CONTINUE" -> CheckoutTypeBO.CONTINUE
        else -> CheckoutTypeBO.NONE
    }

    /**
     * Opposite direction to the other mappers: output has the same size and order as the input.
     * Enum values are sent by name, and a null eventType is sent as null.
     */
    fun toAddItemDtos(items: List<CheckoutItemBO>): List<CheckoutAddItemDTO> =
        items.map { item ->
            CheckoutAddItemDTO(
                id = item.id,
                type = item.type.name,
                selectedConfigId = item.selectedConfigId,
                eventType = item.eventType?.name,
                targetSubscriptionId = item.targetSubscriptionId
            )
        }

    /**
     * Copies only the location code.
     */
    fun mapIpLocation(ipLocation: IpLocationResponseDTO): IpLocationResponseBO =
        IpLocationResponseBO(locationCode = ipLocation.locationCode)

    /**
     * Public entry for offer lists outside a checkout page; it inherits the null-to-empty and
     * drop-invalid behaviour.
     */
    fun mapOffers(offers: List<CheckoutOfferDTO>?) = mapOfferList(offers)

    /**
     * Returns null only for a null page. Otherwise a page is always built, even when the cart and
     * customer info map to null; ticket passes through unchanged.
     */
    fun mapCheckoutPage(checkoutPage: CheckoutPageDTO?):CheckoutPageBO? =
        if (checkoutPage != null) {
            CheckoutPageBO(
                cart = mapCart(checkoutPage.cart),
                availablePaymentTypes = mapAvailablePaymentTypes(checkoutPage.availablePaymentTypes),
                customerPaymentInfo = mapCustomerPaymentInfo(checkoutPage.customerPaymentInfo),
                ticket = checkoutPage.ticket
            )
        } else null

    /**
     * A missing code or description becomes "", while checkoutPage stays null when the response
     * has no page.
     */
    fun mapCheckoutResponse(checkoutResponse: CheckoutResponse): CheckoutResponseBO =
        CheckoutResponseBO(
            result = mapCheckoutType(checkoutResponse.result),
            code = checkoutResponse.code ?: "",
            description = checkoutResponse.description ?: "",
            checkoutPage = mapCheckoutPage(checkoutResponse.page)
        )
}
