/*
 * Drives the change-password screen: it checks field formats, runs the password change on an IO
 * thread and reports back through three LiveData streams. Format results go to errorTypeLiveData,
 * either at once or, for the new/confirm pair, after a 2-second delay through the main-thread
 * handler. Server failures become ErrorData on errorLiveData, and a finished request becomes a
 * one-shot NavigationTarget. changePassword chains the change, a user-data fetch and an
 * unauthorized fallback that logs out, and each stage sends analytics events built from the same
 * page metadata. onCleared cancels both the Rx work and any pending delayed post.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword

import app.analytics.page.PageMetadata
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.HttpApiException.ErrorCode
import com.velrilix.atresplayercore.data.error.isUnauthorized
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import com.velrilix.atresplayercore.usecase.usecase.ChangePasswordUseCase
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import logging.Logger2
import app.model.ErrorData
import app.model.ErrorType
import app.model.PasswordError
import validation.PasswordValidator

class ChangePasswordViewModelImpl @Inject constructor(
    private val launchManager: AppConfig,
    private val logoutUseCase: LogoutUseCase,
    private val editUserUseCase: ChangePasswordUseCase,
    private val getUserDataUseCase: UserDataUseCase,
    private val passwordValidatorUseCase: PasswordValidator
) : ViewModel(), ChangePasswordViewModel {

    /**
     * Holds the change and logout subscriptions so that onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Bound to the main looper, so delayed error posts run on the UI thread; only postErrorDelayed
     * schedules work on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val errorLiveData = MutableLiveData<ErrorData>()
    private val errorTypeLiveData = MutableLiveData<PasswordError>()
    private val navigationLiveData = MutableLiveData<OneTimeEvent<NavigationTarget>>()

    override fun getError(): MutableLiveData<ErrorData> = errorLiveData
    override fun getErrorTypeLiveData(): MutableLiveData<PasswordError> = errorTypeLiveData
    override fun getNavigationLiveData(): MutableLiveData<OneTimeEvent<NavigationTarget>> = navigationLiveData

    /**
     * Clearing the handler as well stops a pending delayed error from reaching errorTypeLiveData
     * after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    // Track password change success analytics
    private fun trackPasswordChangeSuccess() {
        launchManager.trackPasswordConfirmed {
            createAnalyticsEvent()
        }
    }

    // Track password change start analytics
    private fun trackPasswordChangeStart() {
        launchManager.trackPasswordModify {
            createAnalyticsEvent()
        }
    }

    // Track password change failure analytics
    private fun trackPasswordChangeFailure(throwable: Throwable) {
        // Throwable.message can be null and is passed through unchanged; this event goes to the
        // funnel tracker rather than a dedicated track method.
        val event = createAnalyticsEvent()
        event.setErrorLinkName(throwable.message, "editar_datos")
        launchManager.trackFunnel("eventError", event)
    }

    // Track screen open analytics
    private fun trackScreenOpen() {
        launchManager.trackScreenView {
            createAnalyticsEvent()
        }
    }

    // Set up analytics data
    private fun createAnalyticsEvent(): MetricsEvent {
        // Builds a fresh event on every call, always with the same page URL and title, so each
        // tracker reports against this screen.
        return MetricsEvent(Preset.ALL_DEFAULT)
            .setPage(
                PageMetadata.Builder()
                    .setUrl("/usuario/cuenta/datos-personales/cambiar-contrasena")
                    .setPageTitle("cambiar-contrasena")
                    .build()
            )
    }

    // Post error after a delay
    private fun postErrorDelayed(errorType: PasswordError) {
        // Dropping any pending post first means only the latest result lands, 2000 ms after the
        // last call; three quick calls post one value.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ errorTypeLiveData.postValue(errorType) }, 2000L)
    }

    // Validates both passwords and, if they are valid, changes the password
    override fun changePassword(currentPassword: String, newPassword: String, deleteSession: Boolean) {
        // The current password may also pass the looser six-character rule, while the new one must
        // meet the stricter rule.
        val isValidCurrentPassword = isValidPassword(currentPassword, true)
        val isValidNewPassword = isValidPassword(newPassword)

        if (!isValidCurrentPassword) errorTypeLiveData.value = PasswordError.ERROR_CURRENT_PASSWORD_WRONG_FORMAT
        if (!isValidNewPassword) {
            // Each assignment notifies active observers in turn, so both the new and the confirm
            // field get flagged, and the stored value ends as the confirm error.
            errorTypeLiveData.value = PasswordError.ERROR_NEW_PASSWORD_WRONG_FORMAT
            errorTypeLiveData.value = PasswordError.ERROR_CONFIRM_NEW_PASSWORD_WRONG_FORMAT
        }

        if (isValidCurrentPassword && isValidNewPassword) {
            trackPasswordChangeStart()
            // After the change succeeds, a user-data fetch follows, and only its result maps to
            // CLOSE. A 401 from either step, recognised by isUnauthorized or an HttpException
            // code, starts a logout and resumes with LOGIN instead of failing.
            disposables.add(
                editUserUseCase.changePassword(currentPassword, newPassword, deleteSession)
                    .andThen(getUserDataUseCase.getUserData().map { _: UserDataBO -> NavigationTarget.CLOSE })
                    .onErrorResumeNext { t: Throwable ->
                        if (t.isUnauthorized() || (t as? HttpException)?.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            // Logout runs in its own subscription, tracked in disposables, and its
                            // errors are only logged; the LOGIN result does not wait for it.
                            disposables.add(logoutUseCase.logout().subscribe({}, { Logger2.e(it) }))
                            return@onErrorResumeNext Single.just(NavigationTarget.LOGIN)
                        }
                        return@onErrorResumeNext Single.error<NavigationTarget>(t)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { result: NavigationTarget ->
                            trackPasswordChangeSuccess()
                            navigationLiveData.value = OneTimeEvent(result)
                        },
                        { error: Throwable ->
                            // Unwrap the original error from a CompositeException
                            val exception = if (error is CompositeException) {
                                // Only the first wrapped exception is inspected for its code,
                                // while the analytics event below still receives the wrapper.
                                error.exceptions.first()
                            } else {
                                error
                            }

                            trackPasswordChangeFailure(error)
                            // Example: INVALID_PASSWORD, UNAUTHORIZED, FORBIDDEN and
                            // BAD_CREDENTIALS all show the same unauthorized-credentials error.
                            // API errors are not logged; only other throwables are.
                            if (exception is HttpApiException) {
                                when (exception.error) {
                                    ErrorCode.BAD_REQUEST -> errorLiveData.value = ErrorData(ErrorType.ERROR_BAD_LOGIN_REQUEST)
                                    ErrorCode.INVALID_PASSWORD, ErrorCode.UNAUTHORIZED, ErrorCode.FORBIDDEN, ErrorCode.BAD_CREDENTIALS -> errorLiveData.value = ErrorData(ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS)
                                    ErrorCode.NOT_FOUND -> errorLiveData.value = ErrorData(ErrorType.ERROR_NOT_FOUND_CREDENTIALS)
                                    else -> errorLiveData.value = ErrorData(ErrorType.ERROR_UNKNOWN)
                                }
                            } else {
                                errorLiveData.value = ErrorData(ErrorType.ERROR_UNKNOWN)
                                Logger2.e(error)
                            }
                        })
            )
        }
    }

    // Function to validate new passwords - sets error
    override fun validateNewPasswords(newPassword: String, confirmNewPassword: String) {
        // Example: "abc12345" entered twice yields ERROR_SAME_NEW_PASSWORD two seconds later,
        // while a mismatch or either value failing the validator yields
        // ERROR_DIFFERENT_NEW_PASSWORD. This check uses PasswordValidator, not the regexes in
        // isValidPassword.
        postErrorDelayed(
            if (passwordValidatorUseCase.execute(newPassword) &&
                passwordValidatorUseCase.execute(confirmNewPassword) &&
                newPassword == confirmNewPassword
            ) PasswordError.ERROR_SAME_NEW_PASSWORD else PasswordError.ERROR_DIFFERENT_NEW_PASSWORD
        )
    }

    // Function to validate passwords - sets error
    override fun validatePassword(password: String, typePassword: PasswordType) {
        val isValid: Boolean = passwordValidatorUseCase.execute(password)
        // Sets the value synchronously, so it must run on the main thread; a valid value clears
        // that field's error with the matching _NONE entry.
        errorTypeLiveData.value = if (isValid) {
            when (typePassword) {
                PasswordType.CURRENT_PASSWORD -> PasswordError.ERROR_CURRENT_PASSWORD_NONE
                PasswordType.NEW_PASSWORD -> PasswordError.ERROR_NEW_PASSWORD_NONE
                PasswordType.CONFIRM_NEW_PASSWORD -> PasswordError.ERROR_CONFIRM_NEW_PASSWORD_NONE
            }
        } else {
            when (typePassword) {
                PasswordType.CURRENT_PASSWORD -> PasswordError.ERROR_CURRENT_PASSWORD
                PasswordType.NEW_PASSWORD -> PasswordError.ERROR_NEW_PASSWORD
                PasswordType.CONFIRM_NEW_PASSWORD -> PasswordError.ERROR_CONFIRM_NEW_PASSWORD
            }
        }
    }

    override fun init() {
        // Sends the screen-view event; nothing else is set up here.
        trackScreenOpen()
    }

    // Validates the password
    override fun isValidPassword(password: String, isCurrentPassword: Boolean): Boolean {
        // Empty input fails at once.
        if (password.length <= 0) return false
        // Reads as NEW || (isCurrentPassword && CURRENT). Example: "abcdef" is rejected as a new
        // password (under 8 characters, no digit) but accepted as the current one; "abc 12345"
        // fails both because spaces are excluded.
        return NEW_PASSWORD_REGEX.matches(password) || isCurrentPassword && CURRENT_PASSWORD_REGEX.matches(
            password
        )
    }

    /**
     * Tells validatePassword which field's error pair to emit.
     */
    enum class PasswordType {
        CURRENT_PASSWORD, NEW_PASSWORD, CONFIRM_NEW_PASSWORD
    }

    companion object {
        /**
         * Six or more characters, none of them a plain space.
         */
        private val CURRENT_PASSWORD_REGEX = Regex("^([^ ]){6,}$")
        /**
         * At least eight non-space characters, with at least one ASCII letter and one digit
         * somewhere.
         */
        private val NEW_PASSWORD_REGEX = Regex("^(?=.*[a-zA-Z])(?=.*\\d)([^ ]){8,}$")
    }
}
