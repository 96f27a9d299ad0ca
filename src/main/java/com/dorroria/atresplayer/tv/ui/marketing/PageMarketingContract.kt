/*
 * Declares what a marketing page screen observes, a header-visibility flag and the mapped page,
 * and the fetch it triggers for a subscription event.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import androidx.lifecycle.MutableLiveData
import app.model.PageMarketing as PageMarketingVO
import app.model.SubscriptionEvent

interface PageMarketingContract {
    val circleImageLiveData: MutableLiveData<Boolean>
    val pageLiveData: MutableLiveData<PageMarketingVO>
    fun fetchPageMarketing(pageMarketingType: SubscriptionEvent, date: String?, subscriptionType: String?)
}
