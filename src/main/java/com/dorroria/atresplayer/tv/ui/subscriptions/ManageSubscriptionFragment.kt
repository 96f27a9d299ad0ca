package com.dorroria.atresplayer.tv.ui.subscriptions

import app.analytics.event.FunnelKeys.AccessPoint
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment.Factory.Action2

/**
 * The subscriptions screen as the other screens open it (Home's account menu, the downgrade
 * banner, ManageSubscriptionsActivity). It is the class SubscriptionsSubcomponent injects, so every
 * entry point builds this one and it reads the arguments SubscriptionsFragment.newInstance writes.
 */
class ManageSubscriptionFragment : SubscriptionsFragment() {

    companion object {

        fun newInstance(
            showTitle: Boolean,
            getOnlyPremiumPackages: Boolean,
            getCmpPackages: Boolean = false,
            isDeeplink: Boolean = false,
            deeplinkUrl: String?,
            accessPointValue: AccessPoint,
            action: Action2? = null,
            origin: String
        ): ManageSubscriptionFragment = ManageSubscriptionFragment().apply {
            arguments = SubscriptionsFragment.newInstance(
                showTitle = showTitle,
                getOnlyPremiumPackages = getOnlyPremiumPackages,
                getCmpPackages = getCmpPackages,
                isDeeplink = isDeeplink,
                deeplinkUrl = deeplinkUrl,
                accessPointValue = accessPointValue,
                action = action,
                origin = origin
            ).arguments
        }

        /**
         * The account-menu entry: every package is listed without a title (the menu shows it).
         * The register and MIC origins only choose the title: a screen opened from either shows it.
         * A preselected package is not carried, since the screen lists the user's packages itself.
         */
        fun newInstance(
            comesFromRegister: Boolean,
            comesFromMIC: Boolean,
            accesPoint: AccessPoint,
            packageSelect: String?,
            originActivity: String
        ): ManageSubscriptionFragment = newInstance(
            showTitle = comesFromRegister || comesFromMIC,
            getOnlyPremiumPackages = false,
            deeplinkUrl = null,
            accessPointValue = accesPoint,
            origin = originActivity
        )
    }
}
