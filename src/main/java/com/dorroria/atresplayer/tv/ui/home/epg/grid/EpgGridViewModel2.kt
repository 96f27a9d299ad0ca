/*
 * Loads one day of the programme guide for a grid: it fetches the channels for a date, then each
 * channel's programs, optionally rearranges the channels by the given groups, and publishes the
 * channel list with a per-channel schedule map through LiveData. Data flows from loadGrid through
 * buildChannelGroupList and then groupProgramsByChannel. The whole chain runs on the IO scheduler,
 * and results are delivered on the main thread. Subscriptions are held until onCleared disposes
 * them. Schedule ids come from a counter shared by all instances.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase
import epg.EpgChannel as EpgChannelBO
import epg.EpgProgram
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.mapper.DateMapper
import app.mapper.EpgProgramMapper
import app.mapper.GrouperMapper
import app.model.EPGGrouperVO
import app.model.EPGProgramVO
import app.model.EpgChannel
import org.threeten.bp.LocalDate
import cyneren.CyneRenSchedule
import javax.inject.Inject

class EpgGridViewModel2 @Inject constructor(
    private val epgUseCase: EpgUseCase,
    private val dateMapper: DateMapper,
    private val cyneRenSchedulerMapper: EpgProgramMapper,
    private val epgChannelMapper: GrouperMapper
) : EpgGridViewModel, ViewModel() {

    /**
     * Each loadGrid call adds a subscription without cancelling earlier ones, so when calls
     * overlap, whichever load finishes last sets the data.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private val mutableData = MutableLiveData<Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>>>()
    override fun getGridData(): LiveData<Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>>> = mutableData

    companion object {
        private val TAG = EpgGridViewModel2::class.java.name

        /**
         * Shared by every instance and guarded by the synchronized nextId(), so the first id
         * handed out is Long.MIN_VALUE.
         */
        private var nextId = Long.MIN_VALUE

        /** Returns the next schedule id, wrapping back to [Long.MIN_VALUE] once [Long.MAX_VALUE] is reached. */
        @Synchronized
        private fun nextId(): Long {
            // The reset happens before the increment, so Long.MAX_VALUE itself is never returned
            // and the value after MAX_VALUE - 1 is MIN_VALUE.
            if (nextId == Long.MAX_VALUE) {
                nextId = Long.MIN_VALUE
            }
            return nextId++
        }
    }

    override fun loadGrid(date: LocalDate, epgGrouperList: List<EPGGrouperVO>) {
        // flatMapSingle runs the per-channel program requests concurrently, so toList collects
        // pairs in completion order, not channel order. If any single request fails, the whole
        // chain goes to the error branch.
        disposables.add(epgUseCase.getChannels(dateMapper.map(date))
            .flattenAsObservable { channelList -> channelList }
            .flatMapSingle { channel -> epgUseCase.getPrograms(channel, dateMapper.map(date)).map { channel to it } } // programs as Pair<channel, programList>
            .toList()
            .map { initialChannelAndProgramPairList -> buildChannelGroupList(initialChannelAndProgramPairList, epgGrouperList) }
            .map { result -> groupProgramsByChannel(result) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger2.d(TAG, "SUCCESS")
                // observeOn has already moved delivery to the main thread, which setValue
                // requires.
                mutableData.setValue(it)
            }, {
                Logger2.tag(TAG).e(it)
                // On failure an empty grid is published rather than leaving the previous day's
                // data in place.
                mutableData.setValue(Pair(emptyList(), emptyMap()))
            })
        )
    }

    /**
     *******************************************
     ***************** HELPERS *****************
     *******************************************
     */

    /**
     * Builds a list of (channel, programs) pairs, one per channel of each group
     *
     * @param initialChannelAndProgramPairList: list of pairs with channels and their programs, used to map
     *                                          each channel and create pairs with each channel (channel, programs)
     * @param epgGrouperList list of channel groups to filter channels by
     * @return [List]<[Pair]<[EpgChannel], [List]<[EpgProgram]>>>
     */
    private fun buildChannelGroupList(
        initialChannelAndProgramPairList: List<Pair<EpgChannelBO, List<EpgProgram>>>,
        epgGrouperList: List<EPGGrouperVO>
    ): List<Pair<EpgChannel, List<EpgProgram>>> =
        if (epgGrouperList.isEmpty()) { // with no grouper list every channel is kept
            // Without groups, every fetched channel is kept in fetch order and mapped without a
            // group name.
            initialChannelAndProgramPairList.map { (channel, programList) ->
                Pair(epgChannelMapper.map(channel), programList)
            }
        } else {
            mutableListOf<Pair<EpgChannel, List<EpgProgram>>>().apply {
                // toSet drops identical pairs. associateBy keeps the last pair for each id, so if
                // two pairs share id "a", only the later one can be placed.
                val channelsAsMap = initialChannelAndProgramPairList.toSet().associateBy { (channel, _) -> channel.id }
                // Output order follows the group order and then each group's channelsIdList. Ids
                // that were not fetched are skipped. A channel listed in two groups appears twice,
                // once under each group name.
                epgGrouperList.forEach { grouper ->
                    addAll(
                        grouper.channelsIdList.mapNotNull { channelId ->
                            val (channel, programs) = channelsAsMap[channelId] ?: return@mapNotNull null
                            val channelSubGroupVo = epgChannelMapper.map(channel, grouper.name)
                            Pair(channelSubGroupVo, programs)
                        }
                    )
                }
            }
        }

    /**
     * Maps Channels Group To Map<[EpgChannel.id], [List]<[CyneRenSchedule]<[EPGProgramVO]>>>
     * @param result list of pairs with each channel and its programs
     * @return Pair<[List]<[EpgChannel]>, Map<[String], [List]<[CyneRenSchedule]<[EPGProgramVO]>>>>
     */
    private fun groupProgramsByChannel(
        result: List<Pair<EpgChannel, List<EpgProgram>>>
    ): Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>> = result
        .map { (channel, _) -> channel }
        .run {
            // associate keeps only the last entry per id, so a channel repeated across groups has
            // a single map entry while appearing more than once in the list. Each program takes a
            // fresh id from nextId().
            Pair(
                this,
                result.associate { (epgChannel, programList) ->
                    epgChannel.getId() to programList.map { cyneRenSchedulerMapper.toEpgProgram(it, nextId()) }
                }
            )
        }
}
