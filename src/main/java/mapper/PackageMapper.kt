/*
 * Converts package, offer and subscription payloads from the data layer into use-case entities,
 * then combines those entities for display. Most mappers check required fields and drop any item
 * that lacks one. The subscription and product-package mappers instead fill the gaps with empty
 * strings, zeros or defaults. Feature values are read from key/value field lists through
 * getFieldInt, which looks up a PackageFlag by name and falls back to that flag's default.
 * mapAvailablePackages is the main pipeline: it splits a mixed list into packages and offers, maps
 * both, attaches matching offers to each package and rewrites that package's configs in place; its
 * result can then go through toProductPackageMap, packageListFromMap and
 * combinePackagesAndSubscriptions.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.AttributesDTO
import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.ConfigDTO
import com.velrilix.atresplayercore.data.entity.FieldDTO
import com.velrilix.atresplayercore.data.entity.OfferConfigDTO
import com.velrilix.atresplayercore.data.entity.OfferDTO
import com.velrilix.atresplayercore.data.entity.PackageConfigurationDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionResponseDTO
import com.velrilix.atresplayercore.data.entity.PendingEventDTO
import com.velrilix.atresplayercore.data.entity.PriceDTO
import com.velrilix.atresplayercore.data.entity.PurchaseSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import com.velrilix.atresplayercore.usecase.entity.AttributesBO
import com.velrilix.atresplayercore.usecase.entity.ConfigBO
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.velrilix.atresplayercore.usecase.entity.FieldBO
import com.velrilix.atresplayercore.usecase.entity.OfferBO
import com.velrilix.atresplayercore.usecase.entity.OfferConfigBO
import com.velrilix.atresplayercore.usecase.entity.PackageBO
import com.velrilix.atresplayercore.usecase.entity.PackageConfigurationBO
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionResponseBO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PendingEventBO
import com.velrilix.atresplayercore.usecase.entity.PriceBO
import com.velrilix.atresplayercore.usecase.entity.ProductPackageBO
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO

import javax.inject.Inject

/**
 * Holds no state of its own, so one injected instance can serve any number of calls. The only
 * mutation it performs is on the entities passed into groupOffersByPackage.
 */
class PackageMapper @Inject constructor() {

    /**
     * Copies every pending-event field unchanged. A null input gives null, and no field is checked
     * or defaulted.
     */
    private fun mapPendingEvent(pendingEventDTO: PendingEventDTO?): PendingEventBO? {
        return pendingEventDTO?.let {
            PendingEventBO(
                createdDate = it.createdDate,
                lastModifiedDate = it.lastModifiedDate,
                id = it.id,
                userId = it.userId,
                eventType = it.eventType,
                sourcePackageId = it.sourcePackageId,
                targetPackageId = it.targetPackageId,
                targetPackageConfigurationId = it.targetPackageConfigurationId,
                country = it.country,
                executionDate = it.executionDate,
                executed = it.executed,
                valid = it.valid,
                provider = it.provider
            )
        }
    }

    /**
     * Each return null inside let leaves mapPrice itself, so a price missing any one of amount,
     * currency or decimal places becomes null as a whole. Callers such as mapConfig then drop the
     * whole config because of it.
     */
    private fun mapPrice(priceDTO: PriceDTO?): PriceBO? {
        return priceDTO?.let {
            PriceBO(
                amount = it.amount ?: return null,
                currency = it.currency ?: return null,
                decimalPlaces = it.decimalPlaces ?: return null
            )
        }
    }

    /**
     * Never rejects a subscription. Missing strings become empty, a missing amount becomes 0.0 and
     * missing dates become 0L, so a date of 0 stands for an absent value. The nested package and
     * pending event stay null when absent, while attributes is always an object whose thirdParty
     * may be null.
     */
    private fun mapPurchaseSubscription(dto: PurchaseSubscriptionDTO): PurchaseSubscriptionBO {
        return PurchaseSubscriptionBO(
            id = dto.id.orEmpty(),
            userId = dto.userId.orEmpty(),
            packageId = dto.packageId.orEmpty(),
            subscripcionDate = dto.subscripcionDate.orEmpty(),
            amount = dto.amount ?: 0.0,
            currency = dto.currency.orEmpty(),
            sinceDate = dto.sinceDate ?: 0L,
            untilDate = dto.untilDate ?: 0L,
            status = dto.status.orEmpty(),
            premium = dto.premium,
            ticket = dto.ticket.orEmpty(),
            recurrentAgreementId = dto.recurrentAgreementId.orEmpty(),
            country = dto.country.orEmpty(),
            lastStatusModifiedDate = dto.lastStatusModifiedDate ?: 0L,
            periodType = dto.periodType.orEmpty(),
            periodFrequency = dto.periodFrequency.orEmpty(),
            firstSubscriptionCountry = dto.firstSubscriptionCountry.orEmpty(),
            paymentCountry = dto.paymentCountry.orEmpty(),
            cancelDate = dto.cancelDate ?: 0L,
            renewalPending = dto.renewalPending,
            isApple = dto.isApple,
            title = dto.title.orEmpty(),
            packageBo = mapPackageSubscription(dto.packageBo),
            userOfferId = dto.userOfferId,
            attributes = mapAttributes(dto.attributes),
            pendingEventBO = mapPendingEvent(dto.pendingEvent)
        )
    }

    /**
     * The user id comes from the caller, not from the payload. Period frequency and type come from
     * the config selected in the purchase. The four feature values use the same parsing and
     * defaults as mapPackage, so a purchase without features reports one profile, 720 quality, no
     * downloads and no cookies package.
     */
    private fun mapPurchasesPackage(
        user: String,
        purchases: PurchasesPackageDTO
    ): PurchasesPackageBO {
        // Gives (0, "") when no config is selected or none matches.
        val packageFreqAndType = findPackageConfig(purchases)
        return PurchasesPackageBO(
            user,
            purchases.packageId,
            purchases.premium,
            purchases.packageName,
            packageFreqAndType.first,
            packageFreqAndType.second,
            maxProfiles = getFieldInt(purchases.features, PackageFlag.MAX_PROFILES),
            maxQuality = getFieldInt(purchases.features, PackageFlag.MAX_QUALITY),
            allowsDownload = getFieldInt(
                purchases.features,
                PackageFlag.ALLOWS_DOWNLOAD
            ) == 1,
            cookiesPackage = getFieldInt(
                purchases.features,
                PackageFlag.COOKIES_PACKAGE
            ) == 1
        )
    }

    /**
     * Classifies every package in the group by its position relative to this package. For a group
     * [A, B, C] with id B, the result is A to DOWNGRADE, B to CROSSGRADE and C to UPGRADE. indexOf
     * uses dto.id, not dto.packageId; if that id is absent the position is -1 and every entry
     * becomes UPGRADE. A repeated id keeps the classification of its last occurrence.
     */
    private fun mapCrossgradeMap(dto: PackageDTO): Map<String, CrossgradeType> {
        val map = hashMapOf<String, CrossgradeType>()
        val packagesIds = dto.packagesIdsGroup
        if (packagesIds != null) {
            val currentPos = packagesIds.indexOf(dto.id)
            packagesIds.forEachIndexed { index, packageId ->
                map[packageId] = when {
                    index < currentPos -> CrossgradeType.DOWNGRADE
                    index > currentPos -> CrossgradeType.UPGRADE
                    else -> CrossgradeType.CROSSGRADE
                }
            }
        } else {
            // Without a group, the package is only marked as a crossgrade of itself, and a missing
            // packageId leaves the map empty.
            dto.packageId?.let {
                map[it] = CrossgradeType.CROSSGRADE
            }
        }

        return map
    }

    /**
     * Returns the value of the first field whose key matches exactly. Gives null when the list is
     * null or no key matches.
     */
    private fun findFieldValue(fields: List<FieldDTO>?, fieldKey: String) =
        fields?.firstOrNull { it.key == fieldKey }?.value

    /**
     * The lookup key is the enum constant's name, so the features list must hold keys spelled
     * exactly MAX_PROFILES, MAX_QUALITY, ALLOWS_DOWNLOAD or COOKIES_PACKAGE.
     */
    private fun getFieldInt(fields: List<FieldDTO>?, configKey: PackageFlag): Int {
        val value = findFieldValue(fields, configKey.name)
        return parseFlagValue(value, configKey)
    }

    /**
     * Only a value equal to "true", ignoring case, gives 1. Null, "1", "yes" and anything else
     * give 0.
     */
    private fun parseBooleanFlag(value: String?): Int =
        if (value.toBoolean()) 1 else 0

    /**
     * The elvis applies to the whole when, so a null from any branch falls back to the flag's
     * default. For example, "3" gives 3 profiles and "three" gives 1; "FHD" gives 1080 and an
     * unknown label gives 720. Boolean flags never yield null, so their default is never used.
     */
    private fun parseFlagValue(value: String?, key: PackageFlag): Int = when (key) {
        PackageFlag.MAX_PROFILES -> value?.toIntOrNull()
        PackageFlag.MAX_QUALITY -> parseQuality(value)
        PackageFlag.COOKIES_PACKAGE, PackageFlag.ALLOWS_DOWNLOAD -> parseBooleanFlag(value)
    } ?: key.default

    /**
     * Matches the label exactly and case-sensitively, so "hd" gives null, which the caller turns
     * into the default.
     */
    private fun parseQuality(value: String?): Int? = when (value) {
        VideoQuality.QUALITY_SD.value -> VideoQuality.QUALITY_SD.pixel
        VideoQuality.QUALITY_HD.value -> VideoQuality.QUALITY_HD.pixel
        VideoQuality.QUALITY_FHD.value -> VideoQuality.QUALITY_FHD.pixel
        VideoQuality.QUALITY_4K.value -> VideoQuality.QUALITY_4K.pixel
        else -> null
    }

    /**
     * Returns the packages in input order, each with the offers whose packageIds include it. Along
     * the way it overwrites the offer-related fields of the package's config objects in place and
     * gives product.configs a fresh list, so every holder of those PackageBO and ConfigBO objects
     * sees the change. When several offers target one package, the same configs are rewritten for
     * each offer, so the values of the last matching offer win.
     */
    private fun groupOffersByPackage(
        packages: List<PackageBO>,
        offers: List<OfferBO>
    ): LinkedHashMap<PackageBO, List<OfferBO>> {
        val map = LinkedHashMap<PackageBO, List<OfferBO>>()
        // Shared by all packages and cleared after each one, so configs from one package never
        // carry over to the next.
        val configSet: MutableSet<ConfigBO> = mutableSetOf()
        for (product in packages) {
            val offersList: MutableList<OfferBO> = mutableListOf()
            // With no offers at all, a package keeps its configs untouched and gets an empty offer
            // list.
            if (offers.isNotEmpty()) {
                for (offer in offers) {
                    if (offer.packageIds.contains(product.id)) {
                        offersList.add(offer)
                        for (packConfig in product.configs) {
                            // Each config is tagged even when the offer has no config for it. In
                            // that case the offer config id is "", the text map is empty and the
                            // type falls back to the package type.
                            packConfig.configOfferId = findOfferConfigId(packConfig, offer)
                            packConfig.offerTexts = buildOfferTexts(packConfig, offer)
                            packConfig.type = resolveOfferType(packConfig, offer, product)
                            packConfig.offerId = offer.id
                            configSet.add(packConfig)
                        }
                    } else {
                        // Either branch adds all of the package's configs, so the rebuilt list
                        // contains every one of them. The set keeps them from being repeated once
                        // per offer.
                        configSet.addAll(product.configs)
                    }
                }
                // mutableSetOf keeps insertion order, so configs come out in the order they were
                // first added.
                product.configs = ArrayList(configSet)
                configSet.clear()
            }
            map[product] = offersList
        }
        return map
    }

    /**
     * Looks for the configuration the purchase marks as selected, comparing ids only when both are
     * non-null. The first match supplies its period frequency and type, with 0 and "" standing in
     * for missing parts.
     */
    private fun findPackageConfig(pack: PurchasesPackageDTO): Pair<Int, String> {
        pack.configs?.forEach {
            if (pack.selectedConfigId != null && it.id != null) {
                if (pack.selectedConfigId == it.id) {
                    return Pair(it.periodFrequency ?: 0, it.periodType ?: "")
                }
            }
        }
        return Pair(0, "")
    }

    /**
     * Links a package config to the first offer config whose packageConfiguration has the same id.
     * An empty string means the offer does not cover this config.
     */
    private fun findOfferConfigId(packConfig: ConfigBO, offer: OfferBO): String {
        for (conf in offer.configs) {
            if (packConfig.id == conf.packageConfiguration?.id) {
                return conf.id
            }
        }
        return ""
    }

    /**
     * Collects the promo-button and conditions texts the offer defines for the offer config linked
     * to this package config. Field keys are matched by substring, looking for the label prefix
     * followed by the offer config id. A later matching field overwrites an earlier one under the
     * same output key.
     */
    private fun buildOfferTexts(
        packConfig: ConfigBO,
        offer: OfferBO
    ): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        for (conf in offer.configs) {
            if (packConfig.id == conf.packageConfiguration?.id) {
                for (field in offer.fields) {
                    if (field.key.contains("promoButtonLabel${conf.id}")) {
                        map["OFFER_TEXT_PROMO"] = field.value
                    }
                    if (field.key.contains("conditionsModalText${conf.id}")) {
                        map["OFFER_TEXT_CONDITIONS"] = field.value
                    }
                }
            }
        }
        return map
    }

    /**
     * The offer's type applies only to configs the offer actually covers; other configs keep the
     * package's type.
     */
    private fun resolveOfferType(
        packConfig: ConfigBO,
        offer: OfferBO,
        product: PackageBO
    ): String {
        for (conf in offer.configs) {
            if (packConfig.id == conf.packageConfiguration?.id) {
                return offer.type
            }
        }
        return product.type
    }

    /**
     * Always returns an object, even for a null input, so callers can read thirdParty without
     * first checking the wrapper for null.
     */
    private fun mapAttributes(attri: AttributesDTO?): AttributesBO =
        AttributesBO(
            thirdParty = attri?.thirdParty
        )

    /**
     * A config is kept only when its id, period type, period frequency, label, Apple id and a
     * complete price are all present. The Google Play and Amazon ids may be null. The offer fields
     * start empty and are filled later by groupOffersByPackage.
     */
    private fun mapConfig(config: ConfigDTO): ConfigBO? {
        val configId = config.id ?: return null
        val periodType = config.periodType ?: return null
        val periodFrequency = config.periodFrequency ?: return null
        val label = config.label ?: return null
        val appleId = config.appleId ?: return null
        val googlePlayId = config.googlePlayId
        val amazonId = config.amazonId
        val price = mapPrice(config.price) ?: return null
        return ConfigBO(
            id = configId,
            periodType = periodType,
            periodFrequency = periodFrequency,
            label = label,
            appleId = appleId,
            googleId = googlePlayId,
            amazonId = amazonId,
            price = price,
            type = null,
            configOfferId = null,
            offerId = null,
            offerTexts = hashMapOf()
        )
    }

    /**
     * Drops invalid configs without notice and keeps the valid ones in order. A null list gives an
     * empty one.
     */
    private fun mapConfigs(config: List<ConfigDTO>?): List<ConfigBO> {
        val configs = mutableListOf<ConfigBO>()
        config?.forEach { c ->
            mapConfig(c)?.let { configs.add(it) }
        }
        return configs
    }

    /**
     * Both value and key are required; a field missing either one is discarded.
     */
    private fun mapField(field: FieldDTO): FieldBO? {
        val value = field.value ?: return null
        val key = field.key ?: return null
        return FieldBO(value, key)
    }

    /**
     * Filters the same way as mapConfigs, and a null list likewise gives an empty one.
     */
    private fun mapFields(fields: List<FieldDTO>?): List<FieldBO> {
        val fieldsList = mutableListOf<FieldBO>()
        fields?.forEach { f ->
            mapField(f)?.let { fieldsList.add(it) }
        }
        return fieldsList
    }

    private fun mapInternalType(dto: PackageDTO): PackageInternalTypeBO =
        findInternalType(dto.fields)

    /**
     * Each return null inside the argument list leaves mapOffer, so an offer missing its id, name,
     * title, type, payment type or package ids is dropped. Offer configs and fields are filtered
     * one by one, and a missing products list becomes empty.
     */
    private fun mapOffer(offer: OfferDTO): OfferBO? {
        return OfferBO(
            id = offer.offerId ?: return null,
            name = offer.offerName ?: return null,
            title = offer.offerTitle ?: return null,
            premium = offer.premium,
            type = offer.type ?: return null,
            trial = offer.trial,
            configs = mapOfferConfigs(offer.configs),
            productsIds = offer.productsIds ?: emptyList(),
            excludeCountries = offer.excludeCountries,
            fields = mapFields(offer.fields),
            paymentType = offer.paymentType ?: return null,
            packageIds = offer.packageIds ?: return null
        )
    }

    /**
     * The id is turned into a string so it can be compared with string ids and built into field
     * keys by buildOfferTexts. The target package configuration and the price are required. The
     * origin configuration is optional and stays null when absent or incomplete.
     */
    private fun mapOfferConfig(config: OfferConfigDTO): OfferConfigBO? {
        val offerConfigId = config.configId?.toString() ?: return null
        val packageConfiguration =
            mapPackageConfiguration(config.packageConfiguration) ?: return null
        val packageConfigurationOrigin =
            mapPackageConfiguration(config.packageConfigurationOrigin)
        val price = mapPrice(config.price) ?: return null
        return OfferConfigBO(
            id = offerConfigId,
            packageConfiguration = packageConfiguration,
            packageConfigurationOrigin = packageConfigurationOrigin,
            price = price
        )
    }

    private fun mapOfferConfigs(configs: List<OfferConfigDTO>?): List<OfferConfigBO> {
        val offerConfigs = mutableListOf<OfferConfigBO>()
        configs?.forEach { c ->
            mapOfferConfig(c)?.let { offerConfigs.add(it) }
        }
        return offerConfigs
    }

    /**
     * Applies the same required-field rule as mapConfig: id, period type, period frequency, label,
     * Apple id and a complete price.
     */
    private fun mapPackageConfiguration(config: PackageConfigurationDTO?): PackageConfigurationBO? {
        return config?.let {
            val configId = it.configurationId?.toString() ?: return null
            val periodType = it.periodType ?: return null
            val periodFrequency = it.periodFrequency ?: return null
            val label = it.label ?: return null
            val appleId = it.appleId ?: return null
            val googlePlayId = it.googlePlayId
            val amazonId = it.amazonId
            val price = mapPrice(it.price) ?: return null
            PackageConfigurationBO(
                configId,
                periodType,
                periodFrequency,
                label,
                appleId,
                googlePlayId,
                amazonId,
                price
            )
        }
    }

    /**
     * Strict counterpart of mapProductPackage. A package missing its id, name, title or type is
     * dropped, country defaults to empty, and the URLs and area stay nullable. Feature values fall
     * back to one profile, 720 quality and false for downloads and cookies.
     */
    private fun mapPackage(dto: PackageDTO): PackageBO? {
        val packageId = dto.packageId ?: return null
        val packageName = dto.packageName ?: return null
        val packageTitle = dto.packageTitle ?: return null
        val country = dto.country.orEmpty()
        val premium = dto.premium
        val type = dto.type ?: return null
        val mappedConfigs = mapConfigs(dto.configs)
        val productsIds = dto.productsIds ?: emptyList()
        val excludeCountries = dto.excludeCountries
        val infoUrl = dto.infoUrl
        val imageUrl = dto.imageUrl
        val area = dto.area
        val fields = mapFields(dto.fields)
        val internalType = mapInternalType(dto)
        val maxProfiles = getFieldInt(dto.features, PackageFlag.MAX_PROFILES)
        val maxQuality = getFieldInt(dto.features, PackageFlag.MAX_QUALITY)
        val allowsDownload =
            getFieldInt(dto.features, PackageFlag.ALLOWS_DOWNLOAD) == 1
        val crossgradeMap = mapCrossgradeMap(dto)
        val cookiesPackage =
            getFieldInt(dto.features, PackageFlag.COOKIES_PACKAGE) == 1
        return PackageBO(
            id = packageId,
            name = packageName,
            title = packageTitle,
            country = country,
            premium = premium,
            type = type,
            configs = mappedConfigs,
            productsIds = productsIds,
            excludeCountries = excludeCountries,
            infoUrl = infoUrl,
            imageUrl = imageUrl,
            area = area,
            fields = fields,
            maxProfiles = maxProfiles,
            maxQuality = maxQuality,
            allowsDownload = allowsDownload,
            crossGradeMap = crossgradeMap,
            internalDevName = internalType,
            cookiesPackage = cookiesPackage
        )
    }

    /**
     * Returns null only for a null input. A missing subscription id or reconciliation field
     * becomes an empty string.
     */
    private fun mapPackageSubscription(pack: PackageSubscriptionDTO?): PackageSubscriptionBO? {
        return pack?.let {
            PackageSubscriptionBO(
                id = it.subscriptionId.orEmpty(),
                premium = it.premium,
                fields = mapFields(it.fields),
                excludeCountries = it.excludeCountries,
                reconciliationField = it.reconciliationField.orEmpty()
            )
        }
    }

    /**
     * Copies a mapped package into its product form and turns a null info URL, image URL or area
     * into an empty string. The configs, including any offer data attached by
     * groupOffersByPackage, are passed on as they are.
     */
    private fun toProductPackage(product: PackageBO): ProductPackageBO {
        return ProductPackageBO(
            id = product.id,
            name = product.name,
            title = product.title,
            premium = product.premium,
            type = product.type,
            productsIds = product.productsIds,
            excludeCountries = product.excludeCountries,
            fields = product.fields,
            country = product.country,
            infoUrl = product.infoUrl.orEmpty(),
            imageUrl = product.imageUrl.orEmpty(),
            area = product.area.orEmpty(),
            configs = product.configs,
            maxProfiles = product.maxProfiles,
            maxQuality = product.maxQuality,
            allowsDownload = product.allowsDownload,
            crossGradeMap = product.crossGradeMap,
            internalDevName = product.internalDevName,
            cookiesPackage = product.cookiesPackage
        )
    }

    /**
     * Keeps the entry order of the input map and passes each offer list through unchanged.
     */
    fun toProductPackageMap(map: LinkedHashMap<PackageBO, List<OfferBO>>): LinkedHashMap<ProductPackageBO, List<OfferBO>> {
        val productMap = LinkedHashMap<ProductPackageBO, List<OfferBO>>()
        map.forEach {
            productMap[toProductPackage(it.key)] = it.value
        }
        return productMap
    }

    /**
     * Combines the packages and subscriptions into a list of packages and subscriptions.
     * @param subscriptions: The list of purchase subscriptions.
     * @param prod: The list of product packages.
     * @param packagesList: The list of packages.
     * @return The list of packages and subscriptions.
     */
    fun combinePackagesAndSubscriptions(
        prod: List<ProductPackageBO>,
        subscriptions: List<PurchaseSubscriptionBO>,
        packagesList: List<ProductPackageBO>
    ): List<PackagesAndSubscriptionBO> {
        val combinedList = mutableListOf<PackagesAndSubscriptionBO>()
        // Works on copies, so the removals below never change the caller's lists.
        val subscriptionsList = subscriptions.toMutableList()
        val packages = packagesList.toMutableList()
        val products = prod.toMutableList()

        val iterSubs = subscriptionsList.iterator()
        var isPackageInList: Boolean
        // Pairs each subscription with the package of the same id, searching packagesList before
        // prod, and removes both once paired so neither is used again. A subscription with no
        // match in either list is dropped. Example: subscriptions for A and X, packagesList [A, B]
        // and prod [X, Y] give (A, sub A), (X, sub X), (B, none), (Y, none).
        while (iterSubs.hasNext()) {
            val subscription = iterSubs.next()
            isPackageInList = false

            val itPacks = packages.iterator()
            while (itPacks.hasNext()) {
                val pack = itPacks.next()
                if (subscription.packageId == pack.id) {
                    combinedList.add(
                        PackagesAndSubscriptionBO(
                            productPackage = pack,
                            subscription = subscription
                        )
                    )
                    iterSubs.remove()
                    itPacks.remove()
                    isPackageInList = true
                }
            }

            // prod is searched only when packagesList had no package for this subscription.
            if (!isPackageInList) {
                val itProds = products.iterator()
                while (itProds.hasNext()) {
                    val product = itProds.next()
                    if (subscription.packageId == product.id) {
                        combinedList.add(
                            PackagesAndSubscriptionBO(
                                productPackage = product,
                                subscription = subscription
                            )
                        )
                        iterSubs.remove()
                        itProds.remove()
                        isPackageInList = true
                    }
                }
            }
        }

        // Unpaired entries from packagesList come after all pairs, followed by unpaired products;
        // each one has a null subscription.
        packages.forEach { packId ->
            combinedList.add(
                PackagesAndSubscriptionBO(
                    productPackage = packId,
                    subscription = null
                )
            )
        }

        products.forEach { product ->
            combinedList.add(
                PackagesAndSubscriptionBO(
                    productPackage = product,
                    subscription = null
                )
            )
        }

        return combinedList
    }

    /**
     * Wraps the packages into a list of packages and subscriptions.
     * @param packages: The list of packages.
     * @return The list of packages and subscriptions.
     */
    fun wrapPackages(packages: List<ProductPackageBO>): List<PackagesAndSubscriptionBO> {
        // Gives each package a null subscription and keeps the input order.
        val combinedList = mutableListOf<PackagesAndSubscriptionBO>()

        packages.forEach { product ->
            combinedList.add(
                PackagesAndSubscriptionBO(
                    productPackage = product,
                    subscription = null
                )
            )
        }

        return combinedList
    }

    fun packageListFromMap(map: LinkedHashMap<ProductPackageBO, List<OfferBO>>): List<ProductPackageBO> {
        // Keys come out in insertion order because the map is a LinkedHashMap.
        return ArrayList(map.keys)
    }

    /**
     * Lenient counterpart of mapPackage: it never drops a package. Missing strings become empty
     * and a missing products list becomes empty, while configs and fields are still filtered and
     * feature values use the getFieldInt defaults.
     */
    fun mapProductPackage(pack: PackageDTO) = ProductPackageBO(
        id = pack.packageId.orEmpty(),
        name = pack.packageName.orEmpty(),
        title = pack.packageTitle.orEmpty(),
        premium = pack.premium,
        type = pack.type.orEmpty(),
        productsIds = pack.productsIds ?: emptyList(),
        excludeCountries = pack.excludeCountries,
        fields = mapFields(pack.fields),
        country = pack.country.orEmpty(),
        infoUrl = pack.infoUrl.orEmpty(),
        imageUrl = pack.imageUrl.orEmpty(),
        area = pack.area.orEmpty(),
        configs = mapConfigs(pack.configs),
        maxProfiles = getFieldInt(pack.features, PackageFlag.MAX_PROFILES),
        maxQuality = getFieldInt(pack.features, PackageFlag.MAX_QUALITY),
        allowsDownload = getFieldInt(pack.features, PackageFlag.ALLOWS_DOWNLOAD) == 1,
        crossGradeMap = mapCrossgradeMap(pack),
        cookiesPackage = getFieldInt(pack.features, PackageFlag.COOKIES_PACKAGE) == 1,
        internalDevName = mapInternalType(pack)
    )

    /**
     * Produces one product per input package, in the same order, because mapProductPackage never
     * rejects one.
     */
    fun mapProductPackages(list: List<PackageDTO>): List<ProductPackageBO> {
        return mutableListOf<ProductPackageBO>().also { newList ->
            list.forEach { pack ->
                newList.add(mapProductPackage(pack))
            }
        }
    }

    /**
     * Keeps every subscription and its order, because mapPurchaseSubscription never rejects one.
     */
    fun mapPurchaseSubscriptions(subscriptions: List<PurchaseSubscriptionDTO>): List<PurchaseSubscriptionBO> {
        val purchaseSubscriptions = mutableListOf<PurchaseSubscriptionBO>()
        subscriptions.forEach {
            purchaseSubscriptions.add(mapPurchaseSubscription(it))
        }
        return purchaseSubscriptions
    }

    /**
     * A missing code or description becomes an empty string; result is passed through as is.
     */
    fun mapPackageSubscriptionResponse(response: PackageSubscriptionResponseDTO) =
        PackageSubscriptionResponseBO(
            result = response.result,
            code = response.code.orEmpty(),
            description = response.description.orEmpty()
        )

    /**
     * Sorts the mixed list by runtime type, and entries of any other subtype are ignored. Both
     * lists are then mapped, which drops incomplete items, and offers are attached to their
     * packages. The order of the returned map follows the order of the kept packages in the input.
     */
    fun mapAvailablePackages(packagesList: List<AvaliablePackageDTO>): LinkedHashMap<PackageBO, List<OfferBO>> {
        val packDto = mutableListOf<PackageDTO>()
        val offerDto = mutableListOf<OfferDTO>()
        packagesList.forEach { pack ->
            when (pack) {
                is PackageDTO -> packDto.add(pack)
                is OfferDTO -> offerDto.add(pack)
            }
        }
        val packages = mapPackages(packDto)
        val offers = mapOffers(offerDto)
        return groupOffersByPackage(packages, offers)
    }

    /**
     * Drops offers that mapOffer rejects and keeps the rest in order.
     */
    private fun mapOffers(offers: List<OfferDTO>): List<OfferBO> {
        val list = mutableListOf<OfferBO>()
        offers.forEach { offer ->
            mapOffer(offer)?.let { list.add(it) }
        }
        return list
    }

    /**
     * Keeps only the packages mapPackage accepts, in input order.
     */
    fun mapPackages(packages: List<PackageDTO>): List<PackageBO> {
        val packagesBO = mutableListOf<PackageBO>()
        packages.forEach { packageDTO ->
            mapPackage(packageDTO)?.let { packagesBO.add(it) }
        }
        return packagesBO
    }

    /**
     * Maps every purchase without dropping any, and tags each one with the same user.
     */
    fun mapPurchasesPackages(
        user: String,
        purchasesPackages: List<PurchasesPackageDTO>
    ): List<PurchasesPackageBO> {
        val list = mutableListOf<PurchasesPackageBO>()
        purchasesPackages.forEach { purchasePackage ->
            list.add(mapPurchasesPackage(user, purchasePackage))
        }
        return list
    }

    /**
     * Exact, case-sensitive id match; several entries may be returned if ids repeat.
     */
    fun filterByPackageId(
        list: List<ProductPackageBO>,
        packageId: String
    ): List<ProductPackageBO> =
        list.filter { it.id == packageId }

    fun filterPremium(list: List<ProductPackageBO>): List<ProductPackageBO> =
        list.filter { it.premium }

    /**
     * Builds a subscription describing the state after the pending event, on the given package.
     * The package id, end date, status and country come from the pending event, not from the
     * current subscription. Period type and frequency come from the package config whose id is the
     * event's target configuration. Everything else is copied from sub, with empty or zero
     * defaults. Without a pending event, the package id, status and country become empty and the
     * end date becomes 0.
     */
    fun buildPurchaseSubscription(
        pack: ProductPackageBO,
        sub: PurchaseSubscriptionBO
    ) =
        PurchaseSubscriptionBO(
            id = sub.id.orEmpty(),
            userId = sub.userId.orEmpty(),
            packageId = sub.pendingEventBO?.targetPackageId.orEmpty(),
            subscripcionDate = sub.subscripcionDate.orEmpty(),
            amount = sub.amount ?: 0.0,
            currency = sub.currency.orEmpty(),
            sinceDate = sub.sinceDate ?: 0L,
            untilDate = sub.pendingEventBO?.executionDate ?: 0L,
            status = sub.pendingEventBO?.eventType.orEmpty(),
            premium = pack.premium,
            ticket = sub.ticket.orEmpty(),
            recurrentAgreementId = sub.recurrentAgreementId.orEmpty(),
            country = sub.pendingEventBO?.country.orEmpty(),
            lastStatusModifiedDate = sub.lastStatusModifiedDate ?: 0L,
            periodType = pack.configs.find {
                // Both lookups search the same configs for the same target id; no match gives
                // empty strings.
                it.id == sub.pendingEventBO?.targetPackageConfigurationId
            }?.periodType.orEmpty(),
            periodFrequency = pack.configs.find {
                it.id == sub.pendingEventBO?.targetPackageConfigurationId
            }?.periodFrequency?.toString().orEmpty(),
            firstSubscriptionCountry = sub.firstSubscriptionCountry.orEmpty(),
            paymentCountry = sub.paymentCountry.orEmpty(),
            cancelDate = sub.cancelDate ?: 0L,
            renewalPending = sub.renewalPending,
            isApple = sub.isApple,
            title = sub.title.orEmpty(),
            packageBo = PackageSubscriptionBO(
                id = pack.id,
                premium = pack.premium,
                fields = pack.fields,
                excludeCountries = pack.excludeCountries,
                reconciliationField = ""
            ),
            userOfferId = sub.userOfferId,
            attributes = sub.attributes,
            pendingEventBO = sub.pendingEventBO
        )

    /**
     * Returns 1, the fallback used when a package lists no profile count.
     */
    fun getDefaultMaxProfiles(): Int {
        return PackageFlag.MAX_PROFILES.default
    }

    /**
     * Reads the first field keyed internalDevName and compares its value with the internalDevName
     * of four known types. A missing field or any other value gives OTHER.
     */
    fun findInternalType(fields: List<FieldDTO>): PackageInternalTypeBO {
        val internalDevNameValue = fields
            .firstOrNull { it.key == "internalDevName" }
            ?.value
        return when (internalDevNameValue) {
            PackageInternalTypeBO.PREMIUM.internalDevName -> PackageInternalTypeBO.PREMIUM
            PackageInternalTypeBO.PREMIUM_PLUS_NATIONAL.internalDevName -> PackageInternalTypeBO.PREMIUM_PLUS_NATIONAL
            PackageInternalTypeBO.NOVELS_NOVA.internalDevName -> PackageInternalTypeBO.NOVELS_NOVA
            PackageInternalTypeBO.PREMIUM_INTERNATIONAL.internalDevName -> PackageInternalTypeBO.PREMIUM_INTERNATIONAL
            else -> PackageInternalTypeBO.OTHER
        }
    }

    /**
     * Maps each quality label used in feature values to a pixel height, which becomes the
     * maxQuality number.
     */
    private enum class VideoQuality(val value: String, val pixel: Int) {
        QUALITY_SD("SD", 480),
        QUALITY_HD("HD", 720),
        QUALITY_FHD("FHD", 1080),
        QUALITY_4K("4K", 2160)
    }

    /**
     * Each constant's name is the feature key that getFieldInt looks up. Its default is returned
     * when that feature is missing or cannot be parsed.
     */
    private enum class PackageFlag(val default: Int) {
        MAX_QUALITY(720),
        MAX_PROFILES(1),
        ALLOWS_DOWNLOAD(0),
        COOKIES_PACKAGE(0)
    }

    companion object

}
