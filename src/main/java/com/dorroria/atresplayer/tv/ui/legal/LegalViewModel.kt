/*
 * Loads a legal text for a chosen type and publishes it to the screen through LiveData.
 * loadLegalText picks a URL by type and fetches it through the use case on an IO thread. It maps
 * the result to a model and delivers either that model or an error on the main thread. A
 * screen-view metric is recorded with a title for the type. Observers read getLegalText and
 * getError, and every fetch is held in one CompositeDisposable that is cleared with the ViewModel.
 */
package com.dorroria.atresplayer.tv.ui.legal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.LegalTextMapper
import app.model.ErrorData
import app.model.ErrorType
import app.model.LegalTextModel
import app.model.LegalType
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import app.util.buildFormatUrl
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirstSingle
import com.velrilix.atresplayercore.usecase.usecase.LegalTextUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LegalViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val legalTextUseCase: LegalTextUseCase,
    private val legalTextMapper: LegalTextMapper
) : ViewModel(), LegalView {

    /**
     * The mutable holders are exposed only as read-only LiveData through the getters, so only this
     * class posts values.
     */
    private val legalTextData = MutableLiveData<LegalTextModel>()
    private val errorData = MutableLiveData<ErrorData>()
    /**
     * Every call to loadLegalText adds one fetch here, so repeated calls run side by side and
     * whichever finishes last sets the value.
     */
    private val disposables = CompositeDisposable()

    override fun getLegalText(): LiveData<LegalTextModel> {
        return legalTextData
    }

    override fun getError(): LiveData<ErrorData> {
        return errorData
    }

    /**
     * The title is sent as-is and also URL-formatted through buildFormatUrl; the section and page
     * type are fixed, whichever legal text is shown.
     */
    private fun trackScreen(title: String) {
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setVariable8(title)
                .appendValueTo3("ajustes")
                .appendValueTo4(title.buildFormatUrl())
                .setPageType("ajustes:terminos-y-condiciones")
        }
    }

    override fun loadLegalText(legalType: LegalType) {
        // This when is an expression, so it must cover every LegalType and a new type needs a URL
        // choice here; LEGAL_POLICY has no URL constant.
        val formatUrl = when (legalType) {
            LegalType.LEGAL_PROTECTION -> PROTECTION_TXT_URL
            LegalType.LEGAL_TERMS -> TERMS_TXT_URL
            LegalType.LEGAL_POLICY -> ""
        }

        disposables.add(
            legalTextUseCase.getLegalText(formatUrl)
                .withDoOnFirstSingle {
                    // The screen title is chosen by type inside the block given to
                    // withDoOnFirstSingle, and the metric is sent whenever that helper runs the
                    // block.
                    val title = when (legalType) {
                        LegalType.LEGAL_POLICY -> "Ajustes de privacidad"
                        LegalType.LEGAL_PROTECTION -> "Pol\u00edtica de privacidad"
                        LegalType.LEGAL_TERMS -> "T\u00e9rminos y condiciones"
                    }
                    trackScreen(title)
                }
                .map {
                    legalTextMapper.map(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // setValue must run on the main thread, which observeOn above ensures;
                        // subscribeOn keeps both the fetch and the mapping on the IO scheduler.
                        legalTextData.setValue(it)
                    },
                    {
                        // Any failure, whether in the fetch or in the mapping, is logged and
                        // reported only as ERROR_UNKNOWN; the cause does not reach observers.
                        Logger2.e(it)
                        errorData.setValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                    }
                )
        )
    }

    override fun onCleared() {
        // Disposing pending fetches keeps late results from reaching LiveData once the screen is
        // gone.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val TERMS_TXT_URL =
            "https://statics.streaming.example/app/assets/legal/apps/terminos.txt"
        private const val PROTECTION_TXT_URL =
            "https://statics.streaming.example/app/assets/legal/apps/proteccion.txt"
    }
}
