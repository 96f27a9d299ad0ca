/*
 * Loads radio channel groups through the EPG use case, maps each group with the content mapper,
 * and publishes the list in LiveData together with one optional selected group. loadGroups fetches
 * on an io thread and delivers on the main thread, where it posts either the mapped list or an
 * empty list. Its subscription is kept in a CompositeDisposable that onCleared clears.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grouper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.mapper.ContentMapper
import app.model.EPGGrouperVO

class EpgGrouperViewModel @Inject constructor(
  private val epgUseCase: EpgUseCase,
  private val epgGrouperMapper: ContentMapper
) : ViewModel(), EpgGrouperContract {

  companion object {
    private val TAG = EpgGrouperViewModel::class.java.name
  }

  private val disposables = CompositeDisposable()
  private val groupsLiveData = MutableLiveData<List<EPGGrouperVO>>()
  private val selectedLiveData = MutableLiveData<EPGGrouperVO?>()

  override fun getGroups(): MutableLiveData<List<EPGGrouperVO>> = groupsLiveData

  override fun getSelectedItem(): MutableLiveData<EPGGrouperVO?> = selectedLiveData

  /**
   * Compares with ==, so equals on EPGGrouperVO decides the match, and a null argument matches
   * when nothing is selected.
   */
  override fun isSelected(epgGrouperVO: EPGGrouperVO?): Boolean = getSelectedItem().value == epgGrouperVO

  override fun toggleSelected(epgGrouperVO: EPGGrouperVO?) {
    // Picking the selected item again clears it, and any other item replaces it. Example: with A
    // selected, toggle(A) gives null and toggle(B) gives B. toggle(null) always leaves no
    // selection.
    getSelectedItem().value = if (getSelectedItem().value == epgGrouperVO) null else epgGrouperVO
  }

  override fun loadGroups() {
    disposables.add(
        epgUseCase.getRadioChannelGroups()
            .map { it.map { group -> epgGrouperMapper.map(group) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              groupsLiveData.postValue(it)
            }, { error ->
              Logger2.tag(TAG).e(error)
              // On failure, observers still get a value: an empty list rather than a stale or
              // missing one.
              groupsLiveData.postValue(emptyList())
            })
    )
  }

  override fun onCleared() {
    // Cleared before super so a fetch still in flight is disposed and posts nothing afterwards.
    disposables.clear()
    super.onCleared()
  }
}
