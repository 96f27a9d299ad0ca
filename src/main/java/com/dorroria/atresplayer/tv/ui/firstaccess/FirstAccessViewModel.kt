/*
 * Loads first-access content for the activity and records that the app was opened. Each runs as an
 * RxJava subscription on the io scheduler, held in one CompositeDisposable that is cleared in
 * onCleared. The loaded item is mapped to the FirstAccess model and published on firstAccessData.
 * Any failure publishes null, which the activity treats as "skip".
 */
package com.dorroria.atresplayer.tv.ui.firstaccess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.FirstAccessMapper
import app.model.FirstAccess
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2

class FirstAccessViewModel @Inject constructor(
    private val firstAccessUseCase: FirstAccessUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val firstAccessMapper: FirstAccessMapper
) : ViewModel() {

    val firstAccessData: MutableLiveData<FirstAccess> = MutableLiveData()

    fun loadFirstAccess() {
        compositeDisposable.add(firstAccessUseCase.observeFirstAccess()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null item is posted as null; otherwise the mapped model is posted.
                firstAccessData.postValue(it?.let { firstAccess -> firstAccessMapper.map(firstAccess) })
            }, {
				// The error itself is dropped; observers only see null.
				firstAccessData.postValue(null)
			})
        )
    }

    /**
     * No observeOn here because the result is only logged. A failure is logged and otherwise
     * ignored.
     */
    fun registerOpenApp() {
        compositeDisposable.add(
            firstAccessUseCase.completeFirstAccess()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Logger2.log("registerOpenApp done")
                }, {
                    Logger2.e(it)
                })
        )
    }

    override fun onCleared() {
        // Disposing pending calls means a load that finishes after the screen closes posts
        // nothing.
        compositeDisposable.clear()
        super.onCleared()
    }
}
