/*
 * Binds package-and-subscription items to Leanback package cards, choosing for each price config
 * which kind of card to show and which SubscriptionActions callback a click fires.
 * onBindViewHolder hands each config to createPackageCard, which decides first from the item's own
 * subscription and otherwise from the crossgrade map of a subscribed package found in allItems.
 * The card builders share findPriorityAlert, which picks the alert passed to the callbacks, and
 * showLegalText, which they feed the config's conditions text on focus and an empty string when
 * focus leaves.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.viewbinding.ViewBinding
import com.dorroria.atresplayer.tv.ui.cards.cardview.PackageCardView
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionType as SubscriptionLabelType
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionType.Companion.getDateText
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionType.Companion.getFormattedDateText
import app.model.Config
import app.model.Field
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.PurchaseSubscription
import app.model.SubscriptionIssue
import app.model.UserAlert
import app.util2.ThirdPartyStore
import tracking.ClickTracker

/**
 * allItems is the full list searched for the subscribed package and for scheduled-change targets,
 * alerts is scanned by findPriorityAlert, and isAlertBannerShowed is read afresh on every bind.
 */
class SubscriptionPackagesPresenter(
    private val showLegalText: (String) -> Unit,
    private val isAlertBannerShowed: () -> Boolean,
    private val onPackageClickedListener: SubscriptionActions,
    private val allItems: List<PackageAndSubscription>,
    private val alerts: List<UserAlert>
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(PackageCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Items of any other type, or null, leave the card unbound.
        val packageItem = item as? PackageAndSubscription
        val packageCardView = viewHolder.view as PackageCardView

        packageItem?.let {
            // The image gets the value of the "featuresPackageTV" field, or an empty string when
            // that field or the field list is missing.
            packageCardView.loadImage(getFeaturesText(it.productPackage.fields))

            // Each pass fills the card from the first config and, when present, the second one
            it.productPackage.configs.forEach { _ ->
                if (it.productPackage.configs.size > 1) {
                    // With two or more configs, index 0 fills the first slot with the banner flag
                    // and index 1 fills the second slot with null, so configs past index 1 are not
                    // shown; a single config goes into the second slot, and an empty list sets no
                    // slot at all.
                    packageCardView.setFirstConfig(
                        createPackageCard(it, it.productPackage.configs[0], packageCardView, 0),
                        isAlertBannerShowed()
                    )
                    packageCardView.setSecondConfig(
                        createPackageCard(it, it.productPackage.configs[1], packageCardView, 1),
                        null
                    )
                } else {
                    packageCardView.setSecondConfig(
                        createPackageCard(it, it.productPackage.configs[0], packageCardView, 0),
                        isAlertBannerShowed()
                    )
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }

    /**
     * Tries the subscription-based cards first and falls back to the crossgrade decision when
     * there is no subscription or the subscription card comes back null.
     */
    private fun createPackageCard(packageAndSubscription: PackageAndSubscription, config: Config, packageCardView: PackageCardView, index: Int): ViewBinding {
        val subscription = packageAndSubscription.subscription

        if (subscription != null) {
            // The frequency is compared as text, so a subscription frequency of "1" matches a
            // config frequency of 1.
            val card = if (subscription.periodType == config.periodType && subscription.periodFrequency == config.periodFrequency.toString()) {
                createSubscriptionCard(subscription, packageAndSubscription, config, packageCardView)
            } else if (subscription.scheduledChange?.targetPackageId == packageAndSubscription.productPackage.productId) {
                // Looks up the item whose product id equals the scheduled target, and uses this
                // item when none is found.
                createChangeCard(packageAndSubscription, allItems.firstOrNull {
                    it.productPackage.productId == subscription.scheduledChange?.targetPackageId
                } ?: packageAndSubscription, config, packageCardView, index)
            } else {
                createStandardCard(packageAndSubscription, config, packageCardView, index)
            }
            // Only createSubscriptionCard can return null, so only that branch can reach the
            // crossgrade path below.
            if (card != null) {
                return card
            }
        }

        val originalPackage = findOriginalPackage(packageAndSubscription)
        // The type is the subscribed package's crossGradeMap entry for this product id; for
        // example, if the subscribed package maps this id to UPGRADE, the click switches from it
        // to this package.
        return when (getCrossgradeType(packageAndSubscription, originalPackage)) {
            CrossgradeType.UPGRADE -> {
                createCrossgradeCard(packageAndSubscription, originalPackage, config, packageCardView, index)
            }
            CrossgradeType.DOWNGRADE -> {
                createChangeCard(packageAndSubscription, originalPackage, config, packageCardView, index)
            }
            else -> {
                // A null or CROSSGRADE type ends up here, and the secondary card is chosen when
                // any unsubscribed item is not a plain crossgrade.
                if (hasNonCrossgradePackages()) {
                    createSecondaryCard(packageAndSubscription, config, packageCardView, index)
                } else {
                    createUnsubscribedCard(packageAndSubscription, config, packageCardView, index)
                }
            }
        }
    }

    private fun createSubscriptionCard(
        subscription: PurchaseSubscription,
        packageItem: PackageAndSubscription,
        config: Config,
        packageCardView: PackageCardView
    ): ViewBinding? {
        val userAlert = findPriorityAlert()
        // A null status is passed as an empty string; the third-party flags come from the payment,
        // and a missing payment counts as having no third party.
        val type = SubscriptionLabelType.getSubscriptionType(
            subscription.status ?: "",
            subscription.isRenewable,
            subscription.payment?.thirdParty.isNullOrEmpty(),
            userAlert,
            subscription.payment?.thirdParty == ThirdPartyStore.THIRD_PARTY_TOOLBOX.value
        )

        var formattedDate = ""
        // The toolbox-party type shows a fixed date text rather than the renewal date.
        if (type == SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_ACTIVE_TOOLBOX_PARTY) {
            formattedDate = type.getDateText(packageCardView.context.resources)
        } else {
            // Stays empty when there is no renewal date.
            subscription.nextRenewalDate?.let { nextRenewalDate ->
                type.getFormattedDateText(nextRenewalDate.toLong(), packageCardView.context.resources).let {
                    formattedDate = it
                }
            }
        }

        // The focus listener is null, so focusing this card does not update the legal text.
        return packageCardView.createSubscriptionStateView(
            config.label,
            formattedDate,
            type,
            { v ->
                ClickTracker.trackClick(v)
                onPackageClickedListener.onPackageAdded(packageItem, config, userAlert)
            },
            null
        )
    }

    private fun createUnsubscribedCard(
        packageItem: PackageAndSubscription,
        config: Config,
        packageCardView: PackageCardView,
        index: Int
    ): ViewBinding {
        // Clicking a plain offer reports onPackagesLoaded with the package and the chosen config.
        return packageCardView.createPackageOfferView(
            config.label,
            config.price.formatted,
            packageItem.productPackage.getPromoText(index),
            { view ->
                ClickTracker.trackClick(view)
                onPackageClickedListener.onPackagesLoaded(packageItem, config)
            },
            { _, hasFocus ->
                if (hasFocus) {
                    // The conditions text is looked up by the config id, so each price option
                    // shows its own legal text.
                    showLegalText(packageItem.productPackage.getConditionsText(config.id))
                } else {
                    showLegalText("")
                }
            }
        )
    }

    private fun createSecondaryCard(
        packageItem: PackageAndSubscription,
        config: Config,
        packageCardView: PackageCardView,
        index: Int
    ): ViewBinding {
        // Same callbacks as the unsubscribed card, but drawn with the downgrade view.
        return packageCardView.createDowngradeView(
            config.label,
            config.price.formatted,
            packageItem.productPackage.getPromoText(index),
            { v ->
                ClickTracker.trackClick(v)
                onPackageClickedListener.onPackagesLoaded(packageItem, config)
            },
            { _, hasFocus ->
                if (hasFocus) {
                    showLegalText(packageItem.productPackage.getConditionsText(config.id))
                } else {
                    showLegalText("")
                }
            }
        )
    }

    private fun createCrossgradeCard(
        packageItem: PackageAndSubscription,
        fromPackage: PackageAndSubscription,
        config: Config,
        packageCardView: PackageCardView,
        index: Int
    ): ViewBinding {
        val userAlert = findPriorityAlert()
        // Upgrade cards report onPackageSwitched with both the target and the subscribed package.
        return packageCardView.createCrossgradeView(
            config.label,
            config.price.formatted,
            packageItem.productPackage.getPromoText(index),
            { view ->
                ClickTracker.trackClick(view)
                onPackageClickedListener.onPackageSwitched(packageItem, fromPackage, config, userAlert)
            },
            { _, hasFocus ->
                if (hasFocus) {
                    showLegalText(packageItem.productPackage.getConditionsText(config.id))
                } else {
                    showLegalText("")
                }
            }
        )
    }

    private fun createStandardCard(packageItem: PackageAndSubscription, config: Config, packageCardView: PackageCardView, index: Int): ViewBinding {
        val userAlert = findPriorityAlert()
        // Uses the same crossgrade view as the other change cards and differs only in calling
        // onPackageSelected.
        return packageCardView.createCrossgradeView(
            config.label,
            config.price.formatted,
            packageItem.productPackage.getPromoText(index),
            { view ->
                ClickTracker.trackClick(view)
                onPackageClickedListener.onPackageSelected(packageItem, config, userAlert)
            },
            { _, hasFocus ->
                if (hasFocus) {
                    showLegalText(packageItem.productPackage.getConditionsText(config.id))
                } else {
                    showLegalText("")
                }
            }
        )
    }

    private fun createChangeCard(packageItem: PackageAndSubscription, fromPackage: PackageAndSubscription, config: Config, packageCardView: PackageCardView, index: Int): ViewBinding {
        val userAlert = findPriorityAlert()
        // Used both for downgrades and for scheduled changes, and reports onPackageReplaced with
        // the package being left.
        return packageCardView.createCrossgradeView(
            config.label,
            config.price.formatted,
            packageItem.productPackage.getPromoText(index),
            { view ->
                ClickTracker.trackClick(view)
                onPackageClickedListener.onPackageReplaced(packageItem, fromPackage, config, userAlert)
            },
            { _, hasFocus ->
                if (hasFocus) {
                    showLegalText(packageItem.productPackage.getConditionsText(config.id))
                } else {
                    showLegalText("")
                }
            }
        )
    }

    private fun getFeaturesText(fields: List<Field>?): String {
        // Takes the first field whose key matches and falls back to an empty string.
        return fields?.firstOrNull {
            "featuresPackageTV" == it.key
        }?.value ?: ""
    }

    private fun getCrossgradeType(rootPackage: PackageAndSubscription, otherPackage: PackageAndSubscription?): CrossgradeType? {
        // Returns null when there is no other package or when its map has no entry for the root's
        // product id.
        return otherPackage?.productPackage?.crossGradeMap?.get(rootPackage.productPackage.productId)
    }

    private fun hasNonCrossgradePackages(): Boolean {
        // Returns false when allItems is empty or every item has a subscription; an unsubscribed
        // item with no map entry counts, since its null type is not CROSSGRADE.
        return allItems.filter { it.subscription == null }.any { item ->
            getCrossgradeType(item, findOriginalPackage(item)) != CrossgradeType.CROSSGRADE
        }
    }

    // Payment method issues take precedence over retoken issues
    private fun findPriorityAlert(): UserAlert? {
        return alerts.firstOrNull { it.type == SubscriptionIssue.PAYMENT_METHOD_ISSUE } ?: alerts.firstOrNull { it.type == SubscriptionIssue.SIPAY_RETOKEN_ISSUE }
    }

    private fun findOriginalPackage(rootPackage: PackageAndSubscription): PackageAndSubscription {
        // Picks the first subscribed item whose product id is a key in the root's crossGradeMap,
        // otherwise the root itself, in which case the root's map is checked against its own id.
        return allItems.firstOrNull { it.subscription != null && rootPackage.productPackage.crossGradeMap.containsKey(it.productPackage.productId) } ?: rootPackage
    }

    companion object
}
