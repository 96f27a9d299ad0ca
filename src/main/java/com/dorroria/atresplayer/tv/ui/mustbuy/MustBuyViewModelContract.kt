/*
 * Declares what the must-buy view needs from its view model: four LiveData streams to observe,
 * plus calls that feed packages, handle option and package selection, build error guidance and
 * report errors to analytics.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import androidx.lifecycle.MutableLiveData
import app.analytics.event.FunnelKeys
import app.model.ActionMustBuyVO
import app.model.Config
import app.model.ErrorData
import app.model.Guidance
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProductPackage

interface MustBuyViewModelContract {
    val options: MutableLiveData<List<ActionMustBuyVO>>
    val error: MutableLiveData<ErrorData>
    val loadingState: MutableLiveData<Boolean>
    val selectedOptionId: MutableLiveData<Long>

    /**
     * In MustBuyViewModel, an id of -1 marks the cancel option.
     */
    fun selectOption(optionId: Long)

    fun showError(errorType: ErrorData)

    fun setPackages(packagesAndSubscription: List<PackageAndSubscription>)

    fun selectPackage(productPackageVO: ProductPackage, configVO: Config, accessPointValue: FunnelKeys.AccessPoint?)

    fun reportError(error: String)

    fun buildErrorData(type: MustBuyFragment.MustBuyType?): Guidance
}
