/*
 * Holds the metric url and the error stream shared by the grid screens of one activity. The
 * fragment observes error and sets the url; onCleared disposes the composite of subscriptions when
 * the view model is discarded.
 */
package com.dorroria.atresplayer.tv.ui.genericgrid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.model.ErrorData
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GenericGridViewModel @Inject constructor(
    private val launchMgr: AppConfig,
) : ViewModel() {

    companion object {

    }

    private var url: String? = null

    private val errorData = MutableLiveData<ErrorData>()
    private val alertState = MutableLiveData<Pair<Boolean, String?>>()
    private val contentData = MutableLiveData<BaseUiEvent>()
    private val disposables = CompositeDisposable()

    /**
     * Read-only view of errorData, so only this class can post errors.
     */
    val error: LiveData<ErrorData>
        get() = errorData

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        disposables.clear()
    }
}
