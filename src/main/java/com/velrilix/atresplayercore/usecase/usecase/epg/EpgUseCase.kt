/*
 * Contract for EPG data: the channels and one channel's programs for a given date, plus the
 * configured channel groups, each returned as an RxJava Single.
 */
package com.velrilix.atresplayercore.usecase.usecase.epg

import epg.EpgChannel
import epg.EpgGrouper
import epg.EpgProgram
import io.reactivex.Single
import java.util.Date

interface EpgUseCase {
    fun getChannels(date: Date): Single<List<EpgChannel>>
    fun getPrograms(epgChannelBO: EpgChannel, date: Date): Single<List<EpgProgram>>
    fun getRadioChannelGroups(): Single<List<EpgGrouper>>
}
