/*
 * Describes the day-tab state: the generated day list, the selected and previous dates and a
 * loading flag as LiveData, plus calls to load days and change the selection.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.daystab

import androidx.lifecycle.LiveData
import app.model.EPGDaysVO
import java.util.Date

interface DaysTabContract {

	fun getSelectedDate(): Date?

	fun isSelectedDate(date: Date): Boolean

	fun getIndexOfDate(date: Date): Int?

	fun getSelectedDateLiveData(): LiveData<Date>

	fun getLoadingLiveData() : LiveData<Boolean>
	fun getDaysLiveData(): LiveData<EPGDaysVO>

	fun loadDays()

	fun showLoading()

	fun getPreviousDateLiveData(): LiveData<Date>

	fun selectDate(dateSelected: Date?)

}
