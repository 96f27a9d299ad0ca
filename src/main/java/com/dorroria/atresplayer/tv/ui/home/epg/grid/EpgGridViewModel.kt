/*
 * The grid fragment calls loadGrid to ask for a day's grid for the given groupers, and getGridData
 * exposes the channels with schedule lists keyed by string.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grid

import androidx.lifecycle.LiveData
import app.model.EPGGrouperVO
import app.model.EPGProgramVO
import app.model.EpgChannel
import org.threeten.bp.LocalDate
import cyneren.CyneRenSchedule

interface EpgGridViewModel {

	fun getGridData(): LiveData<Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>>>
	fun loadGrid(date: LocalDate, epgGrouperList: List<EPGGrouperVO>)

}
