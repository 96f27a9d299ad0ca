package com.dorroria.atresplayer.tv.ui.home.epg

import androidx.lifecycle.LiveData
import app.model.EPGDaysVO
import app.model.EPGGrouperVO
import com.dorroria.atresplayer.tv.ui.home.epg.daystab.DaysTabContract
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperContract
import java.util.Date

// The EPG screen's calls on its grouper and days view models, in the shapes it makes them.

internal val EpgGrouperContract.groups: LiveData<List<EPGGrouperVO>> get() = getGroups()
internal val EpgGrouperContract.selectedItem: LiveData<EPGGrouperVO?> get() = getSelectedItem()
/** A click selects the grouper, or clears it when it was selected; null clears. */
internal fun EpgGrouperContract.onGrouperClicked(epgGrouperVO: EPGGrouperVO?) = toggleSelected(epgGrouperVO)
internal fun EpgGrouperContract.isGrouperSelected(epgGrouperVO: EPGGrouperVO): Boolean = isSelected(epgGrouperVO)

internal fun DaysTabContract.getCurrentDay(): Date? = getSelectedDate()
internal fun DaysTabContract.isDaySelected(date: Date): Boolean = isSelectedDate(date)
internal val DaysTabContract.loadingLiveData: LiveData<Boolean> get() = getLoadingLiveData()
internal val DaysTabContract.selectedDateLiveData: LiveData<Date> get() = getSelectedDateLiveData()
internal val DaysTabContract.previousDateLiveData: LiveData<Date> get() = getPreviousDateLiveData()
internal val DaysTabContract.daysLiveData: LiveData<EPGDaysVO> get() = getDaysLiveData()
