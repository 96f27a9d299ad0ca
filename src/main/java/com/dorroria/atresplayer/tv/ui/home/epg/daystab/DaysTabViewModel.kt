/*
 * Builds a fixed window of calendar days in the Madrid time zone and tracks which day the user has
 * picked. loadDays creates the list on an io thread and publishes it to the days LiveData on the
 * main thread. getSelectedDate and getIndexOfDate read that published value, so both return null
 * until it arrives. selectDate moves the old selection into the previous-date LiveData before it
 * sets the new one, and onCleared drops any pending load.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.daystab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.EPGDaysVO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import logging.Logger2

class DaysTabViewModel @Inject constructor() : ViewModel(), DaysTabContract {

  private val disposables = CompositeDisposable()

  private val mutableDays = MutableLiveData<EPGDaysVO>()
  private val days: LiveData<EPGDaysVO> = mutableDays

  private val loading = MutableLiveData(false)

  private val mutableSelectedDate = MutableLiveData<Date>()
  private val selectedDate: LiveData<Date> = mutableSelectedDate

  private val mutablePreviousDate = MutableLiveData<Date>()

  companion object {
    private val MADRID_TIME_ZONE = TimeZone.getTimeZone("Europe/Madrid")
    private val SPAIN_LOCALE = Locale("es", "SPAIN")
  }

  /**
   * Returns the day at the list's current position, not the date stored by selectDate; with the
   * list from createDayList this is index 6, the day the list was built.
   */
  override fun getSelectedDate(): Date? {
    val selectedIndex = mutableDays.value?.currentDayPosition
    return selectedIndex?.let { mutableDays.value?.dayList?.getOrNull(it) }
  }

  override fun isSelectedDate(date: Date): Boolean {
    return mutableSelectedDate.value == date
  }

  /**
   * Compares the dd/MM/yyyy text, so the time of day is ignored and any moment on a listed day
   * matches it; returns null when no list is loaded or no day matches.
   */
  override fun getIndexOfDate(date: Date): Int? {
    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", SPAIN_LOCALE)

    return mutableDays.value?.dayList?.map {
      simpleDateFormat.format(it)
    }?.indexOf(simpleDateFormat.format(date))?.takeIf { it != -1 }
  }

  override fun getSelectedDateLiveData(): LiveData<Date> {
    return selectedDate
  }

  override fun getDaysLiveData(): LiveData<EPGDaysVO> {
    return days
  }

  override fun loadDays() {
    disposables.add(
      Single.fromCallable {
        createDayList()
      }.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					{ mutableDays.setValue(it) },
					{ Logger2.tree.e(it) }
				))
  }

  override fun showLoading() {
    getLoadingLiveData().setValue(true)
  }

  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

  override fun getPreviousDateLiveData(): LiveData<Date> {
    return mutablePreviousDate
  }

  override fun getLoadingLiveData(): MutableLiveData<Boolean> {
    return loading
  }

  override fun selectDate(dateSelected: Date?) {
    // Only a real change updates state, so selecting the same date again leaves the previous date
    // unchanged.
    if (mutableSelectedDate.value != dateSelected) {
      // postValue delivers later on the main thread, while setValue is immediate, so observers see
      // the new selection before the previous date arrives.
      mutablePreviousDate.postValue(mutableSelectedDate.value)
      mutableSelectedDate.setValue(dateSelected)
    }
  }

  private fun createDayList(): EPGDaysVO {

    // Worked example: with 9 days and position 6, the calendar moves back 6 days, so the list
    // holds six past days, today at index 6, then two days ahead, each at the current time of day.
    val dayQuantity = 9
    val currentDayPosition = 6

    val calendar = Calendar.getInstance(MADRID_TIME_ZONE, SPAIN_LOCALE)
    calendar.add(Calendar.DATE, -currentDayPosition)

    val dayList = ArrayList<Date>(dayQuantity)
    for (i in 0 until dayQuantity) {
      dayList.add(calendar.time)
      calendar.add(Calendar.DATE, 1)
    }

    return EPGDaysVO(
      dayList = dayList, currentDayPosition = currentDayPosition
    )
  }

}
