/*
 * As soon as it is created, fetches content for the fixed manage-profiles URL and publishes it on
 * the main thread to loginResult. On any error it publishes the ERROR_LOGIN_QR marker instead. The
 * subscription is disposed when the view model is cleared.
 */
package com.dorroria.atresplayer.tv.ui.profiles.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfileQrViewModel @Inject constructor(
    loginUseCase: LoginUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Public and mutable; it receives either the fetched content or the error marker.
     */
    val loginResult = MutableLiveData<String>()

    init {
        disposables.add(
            loginUseCase.fetchUrlContent(MANAGE_ACCOUNT_URL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loginResult::setValue) {
                    // Observers can tell a failure from content only by comparing with this marker
                    // string.
                    loginResult.setValue(ERROR_LOGIN_QR)
                }
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val ERROR_LOGIN_QR = "ERROR_LOGIN_QR"
        private const val MANAGE_ACCOUNT_URL = "https://www.videoportal.example/usuario/cuenta/perfiles-de-usuario"
    }

}
