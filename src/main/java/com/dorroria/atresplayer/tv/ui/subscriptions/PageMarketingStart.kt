package com.dorroria.atresplayer.tv.ui.subscriptions

import android.app.Activity
import android.content.Intent
import app.model.SubscriptionEvent
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity

/**
 * Opens the marketing page the way the subscriptions screen names its values: the date is the
 * subscription's end, the offer label stands where launch takes the subscription type, and the
 * extras are copied as launch copies its data intent. The page always offers the package
 * (launch sets ARG_HAS_OFFER), so showOffer is not passed on.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
fun PageMarketingActivity.Companion.start(
    activity: Activity,
    type: SubscriptionEvent?,
    untilDate: String? = null,
    offerLabel: String? = null,
    showOffer: Boolean = true,
    extras: Intent? = null,
    isFromDeeplink: Boolean = false,
    deeplinkUrl: String? = null,
    fromCmp: Boolean = false
) = launch(
    activity,
    type,
    date = untilDate,
    subscriptionType = offerLabel,
    data = extras,
    isDeeplink = isFromDeeplink,
    deeplinkUrl = deeplinkUrl,
    isFromCMPWall = fromCmp
)
