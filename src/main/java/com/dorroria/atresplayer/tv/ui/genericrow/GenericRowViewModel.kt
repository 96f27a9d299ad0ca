/*
 * Loads a section page for the row activity and reports through LiveData whether it has exactly
 * one row or why loading failed. Each request joins one CompositeDisposable, which onCleared
 * clears.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ErrorData
import app.model.ErrorType
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GenericRowViewModel @Inject constructor(private val sectionUseCase: SectionUseCase) :
    ViewModel(), GenericRowPresenter {
    /**
     * Holds the only row's href after a single-row load; otherwise it keeps its last value.
     */
    override var rowUrl = ""
    private val disposables = CompositeDisposable()
    private val errorLiveData = MutableLiveData<ErrorData>()
    private val singleViewLiveData = MutableLiveData<Boolean>()
    override val error: LiveData<ErrorData>
        get() = errorLiveData
    override val singleView: LiveData<Boolean>
        get() = singleViewLiveData

    override fun loadSection(url: String) {
        // The page is fetched on an IO thread and handled on the main thread, where setValue may
        // be called. Repeated calls add more subscriptions.
        disposables.add(
            sectionUseCase
                .getSectionPage(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sectionPage: SectionPageBO ->
                        val rows = sectionPage.rows
                        // For example, one row gives true, while null, zero or three rows give
                        // false, which leads to a SectionFragment.
                        val isSingleRow = rows != null && rows.size == 1
                        if (isSingleRow) {
                            val href = sectionPage.rows?.get(0)?.href
                            // toString turns a missing href into the text "null". This assignment
                            // comes before setValue(true) because the activity reads rowUrl inside
                            // that observer call.
                            rowUrl = href.toString()
                            singleViewLiveData.setValue(true)
                        } else {
                            singleViewLiveData.setValue(false)
                        }
                    }
                ) { throwable: Throwable ->
                    val error: ErrorData
                    // Expired tokens become ERROR_EXPIRED_TOKEN without logging; every other
                    // failure is logged and reported as ERROR_UNKNOWN.
                    error = if (throwable.isExpiredToken()) {
                        ErrorData(ErrorType.ERROR_EXPIRED_TOKEN)
                    } else {
                        Logger2.debugLogger.e(throwable)
                        ErrorData(ErrorType.ERROR_UNKNOWN)
                    }
                    errorLiveData.setValue(error)
                }
        )
    }

    override fun onCleared() {
        // Disposes any in-flight section request, so no result is posted after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
