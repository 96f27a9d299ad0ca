/*
 * Loads the live channel list once through ChannelUseCase, caches it, and on each refresh
 * publishes three views of the same list: channel cards, horizontal row cards and an EPG_LIVE
 * RowVO section. All three builders drop items that are geoblocked or lack broadcast rights, so
 * they stay consistent. The fetch runs on the io scheduler and is observed on the main thread.
 * Failures are logged and posted as an ERROR_UNKNOWN ErrorData. The subscription is held in a
 * CompositeDisposable that onCleared disposes.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.GenericHorizontalCard
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirstSingle
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.DateUtils
import com.dorroria.atresplayer.tv.util.toTargetSize
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.LiveChannelListBO
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.mapper.EnumParser
import app.mapper.ImagesListMapper
import app.mapper.ItemMapper
import app.mapper.LiveItemMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.ItemType2
import app.model.LiveChannelCardVO
import app.model.RowVO
import app.model.ViewType

class EpgLiveViewModel @Inject constructor(private val launchMgr: AppConfig,
                                           private val channelUseCase: ChannelUseCase,
                                           private val imageListMapper: ImagesListMapper,
                                           private val itemRowMapper: ItemMapper,
                                           private val itemChannelMapper: LiveItemMapper,
                                           private val rowSizeMapper: EnumParser) : ViewModel(),
        EpgLiveContract {
    /**
     * Null until the first successful fetch; once set, refresh reuses it and never fetches again
     * for the life of this ViewModel.
     */
    private var liveChannelList: LiveChannelListBO? = null
    /**
     * Holds the fetch subscription so onCleared can cancel a load still in flight.
     */
    private val disposables = CompositeDisposable()
    private val channelsLiveData = MutableLiveData<List<LiveChannelCardVO>>()
    private val errorLiveData = MutableLiveData<ErrorData>()
    private val rowsLiveData: MutableLiveData<List<GenericHorizontalCard>> = MutableLiveData()
    private val sectionLiveData = MutableLiveData<RowVO>()

    override fun getError(): LiveData<ErrorData>
        = errorLiveData

    override fun getRows(): LiveData<RowVO>
        = sectionLiveData

    /**
     * The card url prefers the item's own liveUrl and falls back to the liveUrl argument, so an
     * item with a null liveUrl and an argument of "x" gets url "x". Ticket, category, genre,
     * rating and claim are always null here.
     */
    private fun buildItemRow(
        itemRow: ItemLiveBO,
        rowPosition: Int,
        columnIndex: Int,
        rowSize: CardSize,
        liveUrl: String,
        isMainChannel: Boolean,
        isRecommended: Boolean,
        rowTitle: String
    ) = GenericHorizontalCard(itemType = ItemType2.LIVE,
            itemSize = rowSize,
            contentId = itemRow.contentId,
            title = itemRow.title,
            images = imageListMapper.map(itemRow.image.imagesList),
            programLogoUrl = itemRow.programLogoUrl,
            rowPosition = rowPosition,
            position = columnIndex,
            startTime = itemRow.startTime,
            channelImageUrl = itemRow.mainChannelImageUrl,
            endTime = itemRow.endTime,
            description = itemRow.description,
            liveUrl = liveUrl,
            url = itemRow.liveUrl?.url ?: liveUrl,
            isMainChannel = isMainChannel,
            rowTitle = rowTitle,
            isRecommended = isRecommended,
            ticket = null,
            videoCategory = null,
            videoGenre = null,
            ageRating = null,
            claim = null,
            hasStartOver = false,
            hasToExpand = false)

    /**
     * mapIndexedNotNull keeps the index from the unfiltered list, so positions have gaps. If index
     * 1 is geoblocked, the item at index 2 still gets position 2. rowPosition is always 0.
     */
    private fun buildLiveRows(liveUrl: String,
                              itemLiveList: List<ItemLiveBO>,
                              rowSize: CardSize,
                              rowTitle: String) =
            itemLiveList.mapIndexedNotNull { index, item ->
                if (item.geoblocked || !item.rightsBroadcasts) {
                    null
                } else buildItemRow(item, 0, index, rowSize, liveUrl, false, false, rowTitle)
            }

    /**
     * A missing href becomes an empty string, and the list title fills both title fields of the
     * RowVO.
     */
    private fun buildChannelSection(itemLiveList: LiveChannelListBO) =
            RowVO(
                    itemLiveList.href ?: "",
                    itemLiveList.title,
                    itemLiveList.title,
                    ViewType.EPG_LIVE,
                    itemLiveList.itemLiveList.filterNot {
                        it.geoblocked || !it.rightsBroadcasts
                    }.map { itemRowMapper.mapLiveItem(it) }.toMutableList(),
                    rowSizeMapper.parseEnum(itemLiveList.rowSize))


    /**
     * Reached only through the fetch chain, so a refresh served from the cache sends no screen
     * view.
     */
    private fun sendScreenMetrics() {
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setVariable8("Programación")
                    .appendValueTo3("directos")
        }
    }

    /**
     * Uses the same geoblock and rights filter as the other builders, so every published list
     * drops the same items.
     */
    private fun mapToItemRows(itemLiveList: List<ItemLiveBO>): List<LiveChannelCardVO> {
        return itemLiveList
                .filterNot { it.geoblocked || !it.rightsBroadcasts }
                .map { itemChannelMapper.mapLiveItem(it) }
    }

    // Uses the cached channel list when present; otherwise loads it once and caches it.
    private fun loadChannels(subscribe: (LiveChannelListBO) -> Unit) {
        // On a cache hit, the callback runs synchronously on the caller's thread, not on a
        // scheduler.
        liveChannelList?.run {
            subscribe(this)
        } ?: run {
            channelUseCase.getAllLiveChannels()
                    .withDoOnFirstSingle {
                        sendScreenMetrics()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { liveChannelList = it }
                    .subscribe({ subscribe(it) }, {
                        Logger2.logError(it)
                        // postValue is used even though this runs on the main thread, so observers
                        // see the error on a later main-loop pass.
                        errorLiveData.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                    })
                    .also { disposables.add(it) }
        }
    }

    override fun refresh() {
        loadChannels {
            // All three LiveData are filled from the same list in one callback.
            channelsLiveData.postValue(mapToItemRows(it.itemLiveList))
            // The channel href doubles as the fallback url for every row card, and the row size is
            // parsed and then converted with toTargetSize.
            rowsLiveData.postValue(buildLiveRows(it.href ?: "", it.itemLiveList, rowSizeMapper.parseEnum(it.rowSize).toTargetSize(), it.title))
            sectionLiveData.postValue(buildChannelSection(it))
        }
    }

    companion object {}

    override fun onCleared() {
        super.onCleared()
        // Clearing before disposing cancels pending loads. Any subscription added after dispose is
        // disposed at once, so a refresh after onCleared delivers nothing.
        disposables.apply {
            clear()
            dispose()
        }
    }
}
