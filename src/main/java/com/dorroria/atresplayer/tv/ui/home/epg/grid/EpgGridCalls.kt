package com.dorroria.atresplayer.tv.ui.home.epg.grid

import app.model.EPGGrouperVO
import cyneren.CyneRenSchedule

// The programme grid's calls on its groupers and schedules, in the shapes it makes them.

internal fun EPGGrouperVO.getChannelsIdList(): List<String> = channelsIdList
internal fun <T> CyneRenSchedule<T>.getProgram(): T? = program
internal fun <T> CyneRenSchedule<T>.getStartsAtMillis(): Long = startsAtMillis
internal fun <T> CyneRenSchedule<T>.getDisplayTitle(): String? = displayTitle
