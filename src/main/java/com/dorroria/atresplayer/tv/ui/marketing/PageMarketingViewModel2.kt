/*
 * Loads a marketing page through the use case, converts it into the view model's page shape and
 * publishes it for the screen. fetchPageMarketing stores the requested event first, because
 * buildRows reads it when the result arrives. Subscription happens on the io scheduler, the loaded
 * page also goes to sendLaunchMetrics, and the result is delivered on the main thread.
 * Subscriptions live in one CompositeDisposable that is cleared in onCleared, and if no use case
 * is injected, fetching does nothing.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import analytics.PageMarketingTypeMapper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirstSingle
import com.velrilix.atresplayercore.usecase.entity.MarketingModuleTypeBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingModuleBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.PageMarketingUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.mapper.ImageMapper
import app.mapper.LinkMapper as TagLinkMapper
import app.model.ContentKind
import app.model.IconModuleType
import app.model.ItemType
import app.model.PageMarketingModule as PageMarketingModuleVO
import app.model.PageMarketing as PageMarketingVO
import app.model.PlaceholderKey
import app.model.SubscriptionEvent
import app.model.ViewType

class PageMarketingViewModel2 @Inject constructor(
    private val pageMarketingUseCase: PageMarketingUseCase?,
    private val imageMapper: ImageMapper,
    private val linkMapper: TagLinkMapper,
    private val launchMgr: AppConfig
) : com.dorroria.atresplayer.tv.ui.marketing.PageMarketingContract, ViewModel() {
    private val disposables = CompositeDisposable()

    override val pageLiveData: MutableLiveData<PageMarketingVO> = MutableLiveData()
    override val circleImageLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var pageMarketingType: SubscriptionEvent? = null
    private var page: PageMarketingVO? = null

    override fun fetchPageMarketing(
        pageMarketingType: SubscriptionEvent,
        date: String?,
        subscriptionType: String?
    ) {
        this.pageMarketingType = pageMarketingType
        pageMarketingUseCase?.let { useCase ->
            disposables.add(
                useCase
                    .getPageMarketing(pageMarketingType.toBO(), rowTypes)
                    .withDoOnFirstSingle(::sendLaunchMetrics)
                    .map {
                        it.toVO(date, subscriptionType)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ page ->
                        val updatedPage = page.copy(modules = buildRows(page.modules, page.circleImage))
                        pageLiveData.value = updatedPage
                        this.page = updatedPage
                    }, {
                        // Errors are only logged, so pageLiveData keeps its previous value.
                        Logger2.e(it)
                    })
            )
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun sendLaunchMetrics(pageMarketing: PageMarketingBO) {
        Logger2.i(PageMarketingTypeMapper.toStringValue(pageMarketing.pageMarketingType))
        launchMgr.sendScreenMetadata(
            MetricsEvent(Preset.ALL_DEFAULT)
                .setPageUrlVariables(PageMarketingTypeMapper.toStringValue(pageMarketing.pageMarketingType))
        )
    }

    private fun SubscriptionEvent.toBO(): PageMarketingTypeBO {
        // Maps by the name returned by getName, and valueOf throws if PageMarketingTypeBO has no
        // constant of that name; this runs while the request is built, so it is not routed to the
        // error callback.
        return PageMarketingTypeBO.valueOf(this.getName())
    }

    private fun PageMarketingBO.toVO(date: String?, subscriptionType: String?): PageMarketingVO {
        // An unmatched pageMarketingType name throws and sends the whole page to the error
        // callback, while an unmatched pageType falls back to MARKETING.
        return PageMarketingVO(
            id = this.id,
            title = this.title,
            modules = this.modules.mapNotNull { it.toVO(date, subscriptionType) },
            pageMarketingType = SubscriptionEvent.valueOf(this.pageMarketingType.name),
            pageType = ContentKind.values().firstOrNull { it.name == this.pageType.name }
                    ?: ContentKind.MARKETING,
            linkable = this.linkable,
            circleImage = this.circleImage
        )
    }

    /**
     * Any exception while converting, such as an ItemType or IconModuleType with no constant of
     * the same name, returns null, so mapNotNull drops just this module. An unmatched view type
     * only leaves type null.
     */
    private fun PageMarketingModuleBO.toVO(date: String?, subscriptionType: String?): PageMarketingModuleVO? {
        return try {
            PageMarketingModuleVO(
                marketingModuleType = ItemType.valueOf(this.marketingModuleType.name),
                id = this.id,
                title = this.title,
                subTitle = this.resolveSubtitle(date, subscriptionType),
                iconModuleType = IconModuleType.valueOf(this.iconModuleType.name),
                type = this.type?.let { ViewType.values().firstOrNull { v -> v.name == it.name } },
                href = this.href,
                image = imageMapper.map(this.image),
                link = this.link?.let { linkMapper.map(it) }
            )
        } catch (t: Throwable) {
            Logger2.e(t)
            null
        }
    }

    // Fills the subscription placeholders of text modules
    private fun PageMarketingModuleBO.resolveSubtitle(date: String?, subscriptionType: String?): String? {
        // With subscriptionType "annual", a TEXT subtitle has the subscription type key replaced
        // by "annual". A null or empty value leaves that key in place. The date key is replaced
        // whenever date is non-null, even if it is empty.
        var result = subTitle
        if (MarketingModuleTypeBO.TEXT == this.marketingModuleType) {
            if (!subscriptionType.isNullOrEmpty()) {
                result = result?.replace(PlaceholderKey.KEY_SUBSCRIPTION_TYPE.key, subscriptionType)
            }
            date?.let {
                result = result?.replace(PlaceholderKey.KEY_SUBSCRIPTION_DATE.key, it)
            }
        }
        return result
    }

    private fun buildRows(
        marketingModules: List<PageMarketingModuleVO>?,
        circleImage: Boolean?
    ): List<PageMarketingModuleVO> {
        val modules = ArrayList<PageMarketingModuleVO>()
        // A null module list returns an empty list, with no BUTTONS row and no change to
        // circleImageLiveData.
        marketingModules?.run {
            // Annual offer pages skip the header logic. Other pages publish the flag with null
            // read as false, and they get a leading HEADER row only when circleImage is exactly
            // false, so null publishes false but adds no header.
            if (SubscriptionEvent.ANNUAL_OFFER != pageMarketingType && SubscriptionEvent.ANNUAL_OFFER_INTERNATIONAL != pageMarketingType) {
                circleImageLiveData.value = circleImage ?: false
                if (circleImage == false) modules.add(PageMarketingModuleVO(ItemType.HEADER))
            }
            modules.addAll(this)
            // A BUTTONS row always closes the list.
            modules.add(PageMarketingModuleVO(ItemType.BUTTONS))
        }
        return modules
    }

    companion object {
        /**
         * Row types sent with every page request.
         */
        private val rowTypes = listOf(RowTypeBO.FORMAT, RowTypeBO.VERTICAL_FORMAT)
    }
}
