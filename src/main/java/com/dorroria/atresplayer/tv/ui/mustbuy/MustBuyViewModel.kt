/*
 * Turns a list of packages, each with its possible subscription, into purchase options for the
 * view and sends funnel analytics events. setPackages publishes one option per Config of every
 * package that has no subscription, followed by a cancel option with id -1. selectOption maps that
 * -1 to loadingState true and passes any other id to selectedOptionId. selectPackage stores a
 * non-null access point, and showError and reportError later build their tracking data from it.
 * Until a package has been selected, those two calls report with a null access point.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import app.model.ActionMustBuyVO
import app.model.Config
import app.model.ErrorData
import app.model.Guidance
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProductPackage
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MustBuyViewModel @Inject
internal constructor(private val launchMgr: AppConfig, private val context: Context) : ViewModel(), MustBuyViewModelContract {

    private val disposables = CompositeDisposable()

    private var packages: List<PackageAndSubscription>? = null
    override val options: MutableLiveData<List<ActionMustBuyVO>> = MutableLiveData<List<ActionMustBuyVO>>()
    override val error: MutableLiveData<ErrorData> = MutableLiveData<ErrorData>()
    override val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    override val selectedOptionId: MutableLiveData<Long> = MutableLiveData<Long>()

    // Only trackPackageSelection writes this field; showError and reportError read it to build
    // funnel data.
    private var accessPoint: FunnelKeys.AccessPoint? = null

    // Clears and then disposes the subscriptions. An RxJava composite that has been disposed also
    // disposes anything added to it later.
    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        super.onCleared()
    }

    // Skips packages that already have a subscription. For example, one subscribed package plus
    // one package with three configs gives three options and the cancel option, four in all. An
    // empty list gives only the cancel option.
    private fun buildOptions(packages: List<PackageAndSubscription>): List<ActionMustBuyVO> {
        this.packages = packages
        val options = ArrayList<ActionMustBuyVO>(packages.size)
        for (packageAndSubscription in packages) {
            if (packageAndSubscription.subscription == null) {
                val packageVO = packageAndSubscription.productPackage
                for (configVO in packageVO.configs) {
                    options.add(buildOption(packageVO, configVO))
                }
            }
        }
        options.add(buildCancelOption())
        return options
    }

    // The option id is the config id as a Long; an id of -1 would be taken for cancel by
    // selectOption. The description reads "<price>/<period><promo suffix>".
    private fun buildOption(packageVO: ProductPackage, configVO: Config): ActionMustBuyVO {
        val firstLine = packageVO.getMarketingName()
        val secondLine = configVO.label
        val thirdLine = String.format("%s/%s%s", configVO.price.formatCurrency(),
            buildPeriodText(configVO.periodType, configVO.periodFrequency), buildProductSuffix(packageVO, configVO))
        // The title resource is left at its default for package options
        return ActionMustBuyVO(configVO.id.toLong(), titleText = firstLine, markedTitleText = secondLine, descriptionText = thirdLine)
    }

    // -1 is the id that buildCancelOption gives the cancel option.
    override fun selectOption(optionId: Long) {
        if (optionId == -1L) {
            showLoading()
        } else {
            postOptionId(optionId)
        }
    }

    private fun postOptionId(optionId: Long) {
        // setValue must run on the main thread, as LiveData requires.
        selectedOptionId.setValue(optionId)
    }

    private fun buildCancelOption(): ActionMustBuyVO {
        return ActionMustBuyVO(-1L, R.string.player_erroraction_cancel)
    }

    // An empty promo text adds nothing; otherwise the text is added after " - ".
    private fun buildProductSuffix(productPackageVO: ProductPackage, configVO: Config): String {
        val productSuffix = productPackageVO.getPromoTextForConfig(configVO)
        return if (productSuffix.isEmpty()) "" else " - $productSuffix"
    }

    // A frequency above 1 puts the number before the plural string: 3 with "MONTH" gives "3 " plus
    // the months string. A frequency of 1, 0 or below uses the singular string with no number. Any
    // other period type gives "" in the singular case and "3 " with a trailing space in the plural
    // one.
    private fun buildPeriodText(periodType: String?, periodFrequency: Int): String {
        var periodText: String
        if (periodFrequency > 1) {
            periodText = periodFrequency.toString() + " "
            periodText += if (periodType == "MONTH") {
                context.getString(R.string.player_mustbuymonths)
            } else if (periodType == "YEAR") {
                context.getString(R.string.player_mustbuyyears)
            } else {
                ""
            }
        } else {
            periodText = if (periodType == "MONTH") {
                context.getString(R.string.player_mustbuymonth)
            } else if (periodType == "YEAR") {
                context.getString(R.string.player_mustbuyyear)
            } else {
                ""
            }
        }
        return periodText
    }

    // errorType supplies only the page metrics; the event goes out as "eventError" with the funnel
    // data for the stored access point.
    override fun showError(errorType: ErrorData) {
        val trackData = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        trackData.setFunnelData(FunnelTracker().proceedPackageSelection(accessPoint).hashValues)
            .setLinkName(PLAYER_BUY_SCREEN_LINK_NAME)
            .setPage(errorType.pageMetrics)
        launchMgr.trackFunnel("eventError", trackData)
    }

    private fun showLoading() {
        loadingState.setValue(true)
    }

    override fun setPackages(packagesAndSubscription: List<PackageAndSubscription>) {
        options.setValue(buildOptions(packagesAndSubscription))
    }

    // With a null access point nothing is tracked and the stored access point stays as it was.
    override fun selectPackage(productPackageVO: ProductPackage, configVO: Config, accessPointValue: FunnelKeys.AccessPoint?) {
        if (accessPointValue != null) {
            trackPackageSelection(productPackageVO, configVO, accessPointValue)
        }
    }

    private fun trackPackageSelection(productPackageVO: ProductPackage, configVO: Config, accessPoint: FunnelKeys.AccessPoint?) {
        this.accessPoint = accessPoint
        launchMgr.trackProductSubscription(
            FunnelTracker().proceedPackageSelection(accessPoint),
            productPackageVO,
            configVO,
            PLAYER_BUY_SCREEN_LINK_NAME
        )
    }

    // PROFILE gets the profile title and icon; any other type, null included, gets the player
    // ones. Both share the same description.
    override fun buildErrorData(type: MustBuyFragment.MustBuyType?): Guidance {
        return if (type == MustBuyFragment.MustBuyType.PROFILE) Guidance(
            R.string.profile_mustbuyerrortitle,
            R.string.player_mustbuyerrordescription,
            R.drawable.ic_profile_error
        ) else Guidance(
            R.string.player_mustbuyerrortitle,
            R.string.player_mustbuyerrordescription,
            R.drawable.ic_play_error
        )
    }

    override fun reportError(error: String) {

        // Takes the "evar77" entry of the funnel values as the format id for the error link, with
        // an empty string when it is missing.
        val value = FunnelTracker().proceedPackageSelection(accessPoint).hashValues["evar77"]
        val formatId = value ?: ""

        val trackData = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        trackData.setFunnelData(FunnelTracker().proceedPackageSelection(accessPoint).hashValues)
            .setLinkName(PLAYER_BUY_SCREEN_LINK_NAME)
            .setErrorLinkName(error, formatId)
        launchMgr.trackFunnel("eventError", trackData)
    }

    companion object {
        private const val PLAYER_BUY_SCREEN_LINK_NAME = "suscripcion:paso1:seleccion_paquete"
    }

}
