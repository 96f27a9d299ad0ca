/*
 * Loads the checkout offers and a device pin together. It then publishes the offer that matches
 * the requested id, along with a QR string built from the pin. loadOffer zips both sources off the
 * main thread and maps each offer through the mapper. It pushes the result to the LiveData
 * returned by getOfferStuff, or pushes a fallback pair if either source fails. Subscriptions are
 * held in a composite that onCleared disposes.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import logging.Logger2
import app.mapper.CheckoutOfferMapper
import app.model.CheckoutOffer
import app.model.ErrorData
import app.model.RowType
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.usecase.CheckoutOfferUseCase
import com.velrilix.atresplayercore.usecase.usecase.GenerateQrUrlUseCase
import com.velrilix.atresplayercore.usecase.usecase.PinUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OfferViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val activateDeviceUseCase: PinUseCase,
    private val generateQrUrlUseCase: GenerateQrUrlUseCase,
    private val getAvailableOfferUseCase: CheckoutOfferUseCase,
    private val offerMapper: CheckoutOfferMapper
) : ViewModel(), OfferDetailViewModel {

    private val qrStateLiveData = MutableLiveData<BaseUiEvent>()
    private val disposables = CompositeDisposable()

    private val errorLiveData = MutableLiveData<ErrorData>()
    override fun getError(): LiveData<ErrorData> = errorLiveData

    companion object {
        /**
         * A single shared instance with RowType.ERROR, used both when no offer id matches and when
         * loading fails.
         */
        private val DEFAULT_OFFER = CheckoutOffer(RowType.ERROR)
        val defaultOffer: CheckoutOffer
            get() = DEFAULT_OFFER
    }

    // Shows the pin as its two halves separated by " - "
    private fun String.splitPin(): String {

        // Blank or empty pins pass through unchanged. For an odd length the extra character goes
        // to the second half: "12345" gives middle 2 and "12 - 345", while "123456" gives "123 -
        // 456".
        if (this.isNotEmpty() && !this.isBlank()) {
            val middle = this.length / 2
            val startHalf = this.substring(0, middle)
            val endHalf = this.substring(middle, this.length)

            return "$startHalf - $endHalf"
        }

        return this
    }

    /**
     * Holds the chosen offer paired with the QR string, or the fallback marker on failure.
     */
    private val pinLiveData = MutableLiveData<Pair<CheckoutOffer, String>>()

    override fun getOfferStuff(): LiveData<Pair<CheckoutOffer, String>> = pinLiveData

    override fun loadOffer(typeOfEntryPoint: String, offerId: String) {

        val offers = getAvailableOfferUseCase.getCheckoutOffers()
            .map { items ->
                items.map { offerMapper.toCheckoutOffer(it) }
            }

        val pinFlow = activateDeviceUseCase.getPin().map { pin -> pin.id }.toObservable()

        // An error from either source, or from the mapper, skips to the error handler below. The
        // first offer whose id equals offerId is chosen; if none does, the error-row default is
        // paired with the pin instead.
        Observable.zip(offers, pinFlow) { items, pin ->

            val selectedOffer = items.firstOrNull { it.id == offerId }
            (selectedOffer ?: defaultOffer) to pin
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { (offer, pin) ->
                val callBackUrl = "usuario/cuenta/suscripcion-y-paquetes/carrito/$offerId?additionalData="
                // The pin is split into its halves before the QR URL is built, and the callback
                // path embeds offerId.
                pinLiveData.setValue(offer to generateQrUrlUseCase.generateQrUrl(pin.splitPin(), typeOfEntryPoint, callBackUrl))
            },
            {
                Logger2.e(it)
                // Failures still emit a value, so observers receive the default offer and a marker
                // string instead of the QR URL, rather than nothing.
                pinLiveData.setValue(defaultOffer to ("QR_ERROR!"))
            }
        ).also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        disposables.clear()
    }
}
