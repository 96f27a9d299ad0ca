/*
 * Drives the TV login screen: it signs a user in with email and password or by device PIN, then
 * publishes where the UI should navigate next, plus loading, error, PIN text and QR URL, through
 * LiveData. Every backend call is an RxJava chain that runs on the IO scheduler and reports back
 * on the main thread, so LiveData is set with setValue. The PIN flow fetches a code, shows it,
 * stores it in a BehaviorSubject and waits for activation; its subscriptions live in a separate
 * container so they can be cancelled alone. After either login succeeds, alerts are marked read
 * before the access point picks the next step, and funnel events are sent through AppConfig with
 * the last FunnelTracker kept as state.
 */
package com.dorroria.atresplayer.tv.ui.login

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelKeys.AccessPoint
import app.analytics.event.FunnelTracker
import app.analytics.page.PageMetadata
import app.model.ErrorData
import app.model.ErrorType
import app.model.LoginError
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent.Presets.Preset.ALL_DEFAULT
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import app.util2.logError
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.UserTracker
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.InvalidLoginPinException
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationBO
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationResponse
import com.velrilix.atresplayercore.usecase.entity.PinBO
import com.velrilix.atresplayercore.usecase.usecase.GenerateQrUrlUseCase
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import com.velrilix.atresplayercore.usecase.usecase.PinUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import logging.Logger2
import validation.EmailValidator
import validation.PasswordValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Injected ViewModel that also implements LoginContract, whose callbacks are onAccessPointSelected
 * and onNavigate.
 */
class LoginViewModel @Inject constructor(
        private val launchManager: AppConfig,
        private val emailValidator: EmailValidator,
        private val passwordValidator: PasswordValidator,
        private val login: LoginUseCase,
        private val userAlert: UserAlertUseCase,
        private val activateDevice: PinUseCase,
        private val generateQrUrl: GenerateQrUrlUseCase,
        private val firebaseManager: UserTracker,
        private val account: UserSessionUseCase) : ViewModel(), LoginContract {

    private var page: PageMetadata? = null
    /**
     * Replaced on every trackEvent call, so each later metadata.login() or loginError() builds on
     * the tracker from the previous event.
     */
    private var metadata = FunnelTracker()

    private val disposables = CompositeDisposable()
    /**
     * Held apart from disposables so disposePinRequests can drop the PIN activation chain without
     * cancelling a credentials login or navigation check.
     */
    private val pinDisposables = CompositeDisposable()

    private val loginState = MutableLiveData<LoginError>()
    private val _loading = MutableLiveData<Boolean>()
    private val navigationState = MutableLiveData<NavigationTarget>()
    private val errorState = MutableLiveData<ErrorData>()
    private val pinState = MutableLiveData<String>()
    private val _qrUrlState = MutableLiveData<String>()
    /**
     * Keeps the latest PIN so requestPinLogin can read it with firstOrError right after it is
     * pushed.
     */
    private var pinSubject: BehaviorSubject<PinBO> = BehaviorSubject.create<PinBO>()

    val qrUrlState: LiveData<String>
        get() = _qrUrlState

    /**
     * Answer to the CHECK_USER_PREMIUM step: premium users close the screen, others are sent to
     * the premium purchase target.
     */
    fun onPremiumStatus(isPremium: Boolean) {
        navigationState.setValue(if (isPremium) NavigationTarget.CLOSE  else NavigationTarget.MUST_BUY_BTN_PREMIUM)
    }

    /**
     * Asks the backend where to go for the content the user came for; an unsupported access point,
     * or a null contentId for LIVE, SEVEN_DAYS or EPISODE, leaves no request and closes the
     * screen.
     */
    fun checkContent(contentId: String?, accessPoint: AccessPoint?) {
        Logger2.logger.debug("CMP - checkContent - request ")
        val loginNavigationBO: LoginNavigationBO? = when (accessPoint) {
            AccessPoint.LIVE -> contentId?.let { LoginNavigationBO.liveLoginNavigation(it) }
            AccessPoint.CMP_WALL -> LoginNavigationBO.cmpLoginNavigation()
            AccessPoint.SEVEN_DAYS -> contentId?.let { LoginNavigationBO.recordingLoginNavigation(it) }
            AccessPoint.EPISODE -> contentId?.let { LoginNavigationBO.episodeLoginNavigation(it) }
            else -> null
        }
        // A failed request also closes the screen rather than leaving navigation pending.
        loginNavigationBO?.let {
            disposables.add(login.getLoginNavigation(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger2.logger.debug("CMP - checkContent - $it")
                        navigationState.setValue(mapResponse(it))
                    }, {
                        navigationState.setValue(NavigationTarget.CLOSE)
                    }))
        } ?: run { navigationState.setValue(NavigationTarget.CLOSE) }
    }

    /**
     * Collapses the backend answer into screen targets, for example GO_SELECTOR_PREMIUM becomes
     * MUST_BUY and CMP_PACKAGES_CONTINUE becomes CONTINUE_CMP_OK; BACK and any other value close.
     */
    private fun mapResponse(response: LoginNavigationResponse) = when (response) {
        LoginNavigationResponse.ADD_ITEM_GO_CART,
        LoginNavigationResponse.ADD_ITEM_NO_OFFER_GO_CART,
        LoginNavigationResponse.GO_SELECTOR,
        LoginNavigationResponse.INTERNATIONAL,
        LoginNavigationResponse.BTN_PREMIUM_MENU,
        LoginNavigationResponse.GO_SELECTOR_PREMIUM -> NavigationTarget.MUST_BUY
        LoginNavigationResponse.CMP_PACKAGES_MUST_BUY -> NavigationTarget.MUST_BUY_CMP
        LoginNavigationResponse.CMP_PACKAGES_CONTINUE -> NavigationTarget.CONTINUE_CMP_OK
        LoginNavigationResponse.BACK -> NavigationTarget.CLOSE
        else -> NavigationTarget.CLOSE
    }

    fun getLoginState(): LiveData<LoginError> {
        return loginState
    }

    fun getPinData(accessPoint: AccessPoint?): LiveData<String> {
        return pinState
    }

    /**
     * Takes the PIN that onAccessPointSelected just pushed, sends its id and key to setPin, then
     * completes only after all alerts are marked read, so a failure in either step reaches the
     * error branch.
     */
    private fun requestPinLogin(accessPoint: AccessPoint?) {
        trackEvent(FunnelKeys.loginRegisterProcess, metadata.withAccessPoint(accessPoint), page, "login:atp:acceder")
        pinDisposables.add(
                pinSubject.firstOrError().subscribeOn(Schedulers.io())
                        .flatMapCompletable { pinData ->
                            activateDevice.setPin(pinData.id, pinData.key).andThen { emitter ->
                                userAlert.markAllAlertsRead().subscribeOn(Schedulers.io()).subscribe({ emitter.onComplete() }) { emitter.onError(it) }
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                {
                                    onPinAccessed(accessPoint)
                                }, { error ->
                            if (error is InvalidLoginPinException) {
                                // A rejected PIN resets the shown code to the placeholder, stops
                                // the PIN chain and reports ERROR_INVALID_LOGIN_PIN; any other
                                // error is only logged.
                                pinState.setValue("- - - -")
                                disposePinRequests()
                                errorState.setValue(ErrorData(ErrorType.ERROR_INVALID_LOGIN_PIN))
                            }
                            logError(error)
                        }))
    }

    /**
     * Success path for PIN login: records the smart TV funnel step, routes by access point and
     * then clears the finished PIN subscription.
     */
    private fun onPinAccessed(accessPoint: AccessPoint?) {
        Logger2.logger.log("Creo que entro por el pin")
        trackEvent(FunnelKeys.loginRegisterProcess, metadata.loginSmartTv(), page,
                "login:androidTV:generacion_codigo")
        checkShoppingCart(accessPoint)
        disposePinRequests()
    }

    /**
     * Picks the step after a successful login: PREMIUM checks the subscription, the four content
     * access points check the content, and anything else, null included, closes.
     */
    private fun checkShoppingCart(accessPoint: AccessPoint?) {
        Logger2.logger.log("_LOGIN_ - checkShoppingCart - $accessPoint")
        val navigationTarget = when(accessPoint) {
            AccessPoint.PREMIUM -> NavigationTarget.CHECK_USER_PREMIUM
            AccessPoint.EPISODE,
            AccessPoint.LIVE,
            AccessPoint.CMP_WALL,
            AccessPoint.SEVEN_DAYS -> NavigationTarget.CHECK_CONTENT
            else -> NavigationTarget.CLOSE
        }
        navigationState.setValue(navigationTarget)
    }

    /**
     * If fetching a PIN fails, the placeholder PinBO is used instead, so the display and the
     * activation request still go ahead with it.
     */
    override fun onAccessPointSelected(accessPoint: AccessPoint?) {
        disposables.add(activateDevice.getPin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(PinBO("- - - -", "", 0))
                .subscribe({ pinData ->
                    pinState.setValue(splitPinWithDash(pinData.id))
                    // Must run before requestPinLogin so the subject already holds this PIN when
                    // firstOrError subscribes.
                    pinSubject.onNext(pinData)
                    requestPinLogin(accessPoint)
                },
                        { error -> Logger2.logger.error(error) }))
    }

    /**
     * Splits the code in half with a separator, for example "ABCDEF" gives "ABC - DEF" and "12345"
     * gives "12 - 345"; a blank string is returned unchanged.
     */
    private fun splitPinWithDash(pin: String): String {
        if (pin.isNotEmpty() && !pin.isBlank()) {
            val middle = pin.length / 2 //get it in half
            val leftPart = pin.substring(0, middle)
            val rightPart = pin.substring(middle, pin.length)
            return leftPart + " - " + rightPart
        }
        return pin
    }

    /**
     * Joins the first three and last three characters, so "12345678" becomes "123678"; a blank
     * string is returned unchanged.
     */
    fun maskPin(pin: String): String {
        if (pin.isNotEmpty() && !pin.isBlank()) {
            val first = pin.substring(0, 3)
            val last = pin.substring(pin.length - 3)
            return first + last
        }
        return pin
    }

    /**
     * Validates both fields before any request; if both are invalid the later setValue wins, so
     * loginState ends at ERROR_PASSWORD.
     */
    fun login(user: String, password: String, accessPoint: AccessPoint?) {

        trackEvent(FunnelKeys.loginRegisterProcess, metadata.withAccessPoint(accessPoint), page,
                "login:atp:acceder")

        val isValidUser = emailValidator.isValid(user)
        val isValidPass = passwordValidator.execute(password)

        if (!isValidUser) {
            loginState.setValue(LoginError.ERROR_LOGIN)
        }
        if (!isValidPass) {
            loginState.setValue(LoginError.ERROR_PASSWORD)
        }

        // Only with two valid fields does the request start, with the loading flag raised until
        // the chain terminates either way.
        if (isValidUser && isValidPass) {
            _loading.setValue(true)
            // Credentials login, then the user id is given to the tracker, the value is dropped,
            // and alerts are marked read before success is reported.
            disposables.add(
                    login.loginWithCredentials(user, password)
                            .subscribeOn(Schedulers.io())
                            .map { user -> firebaseManager.setUserId(user.id.toString()) }
                            .ignoreElement()
                            .andThen { emitter ->
                                Logger2.logger.withTag("PRUEBA ALERT").log("CALL")
                                userAlert.markAllAlertsRead().subscribeOn(Schedulers.io()).subscribe({
                                    Logger2.logger.withTag("PRUEBA ALERT").log("COMPLETE")
                                    emitter.onComplete()
                                }, {
                                    Logger2.logger.withTag("PRUEBA ALERT").log("ERROR")
                                    emitter.onError(it)
                                })
                            }
                            .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate { _loading.setValue(false) }
                            .subscribe(
                                    {
                                        trackEvent(FunnelKeys.loginRegisterProcess, metadata.login(), page,
                                                "login:atp:logeado")
                                        checkShoppingCart(accessPoint)
                                    },
                                    {
                                        // On any failure the tracker user id is removed; a failure
                                        // that is not an HttpException passes a null code to
                                        // fromHttpCode.
                                        firebaseManager.clearUserId()
                                        val exception = HttpApiException(HttpApiException.fromHttpCode((it as? HttpException)?.code()))
                                        // BAD_REQUEST, the credential codes and NOT_FOUND each get
                                        // their own ErrorType; other codes are logged and shown as
                                        // ERROR_UNKNOWN.
                                        errorState.setValue(when (exception.error) {
                                            HttpApiException.ErrorCode.BAD_REQUEST -> ErrorData(ErrorType.ERROR_BAD_LOGIN_REQUEST)
                                            HttpApiException.ErrorCode.UNAUTHORIZED, HttpApiException.ErrorCode.FORBIDDEN, HttpApiException.ErrorCode.BAD_CREDENTIALS -> ErrorData(ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS)
                                            HttpApiException.ErrorCode.NOT_FOUND -> ErrorData(ErrorType.ERROR_NOT_FOUND_CREDENTIALS)
                                            else -> {
                                                Logger2.logger.error(it)
                                                ErrorData(ErrorType.ERROR_UNKNOWN)
                                            }
                                        })
                                        trackEvent(FunnelKeys.loginRegisterProcess, metadata.loginError(), page,
                                                "error:UNAUTHORIZED:paso1:acceder")
                                    }
                            )
            )
        }
    }

    fun getNavigation(): LiveData<NavigationTarget> = navigationState

    /**
     * Only a valid password sets ERROR_PASSWORD_NONE, which clears the shown error; an invalid one
     * posts nothing.
     */
    fun validatePassword(password: String) {
        if (passwordValidator.execute(password)) loginState.setValue(LoginError.ERROR_PASSWORD_NONE)
    }

    fun getError(): LiveData<ErrorData> {
        return errorState
    }

    /**
     * Entry point when the screen starts: a logged-out user gets a fresh PIN, while a logged-in
     * user coming from PREMIUM goes to the premium check and other logged-in cases post nothing.
     */
    @SuppressLint("CheckResult")
    fun onStart(accessPoint: AccessPoint?) {
        // Drops any PIN chain from an earlier start so two activation requests never wait at once.
        disposePinRequests()
        account.getLoginState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isLogged ->
                    if (!isLogged) {
                        Logger2.logger.warn("profilemana onStart is login")
                        onAccessPointSelected(accessPoint)
                    } else {
                        Logger2.logger.warn("profilemana onStart is logged")
                        // A signed-in user from the Premium button goes on to the premium check.
                        if (accessPoint == AccessPoint.PREMIUM) onNavigate(NavigationTarget.CHECK_USER_PREMIUM)
                    }
                }
    }

    fun cancelRequests() {
        disposePinRequests()
    }

    /**
     * Same clearing rule as validatePassword, and it posts the same ERROR_PASSWORD_NONE value.
     */
    fun validateEmail(text: String) {
        if (emailValidator.isValid(text)) loginState.setValue(LoginError.ERROR_PASSWORD_NONE)
    }

    fun getLoading(): LiveData<Boolean> {
        return _loading
    }

    /**
     * clear cancels the held subscriptions but keeps the container usable for the next PIN
     * request.
     */
    fun disposePinRequests() {
        pinDisposables.clear()
    }

    override fun onNavigate(navigationValue: NavigationTarget) {
        navigationState.setValue(navigationValue)
    }

    /**
     * Builds the activation URL for the QR code, for example "login?additionalData=" for login and
     * "registro?additionalData=" for registration, with the pin and entry point handed to the use
     * case.
     */
    fun generateQr(pin: String, typeOfEntryPoint: String, qrUrlType: QrUrlType) {
        when(qrUrlType) {
            QrUrlType.LOGIN_TYPE -> {
                // postValue lets this be called from any thread; the value is applied on the main
                // thread.
                _qrUrlState.postValue(generateQrUrl.generateQrUrl(pin, typeOfEntryPoint,
                        "$ACTIVATION_PATH?$ADDITIONAL_DATA"))
            }
            QrUrlType.REGISTER_TYPE -> {
                _qrUrlState.postValue(generateQrUrl.generateQrUrl(pin, typeOfEntryPoint,
                        "$ACTIVATION_ACCOUNT_PATH?$ADDITIONAL_DATA"))
            }
        }
    }

    /**
     * Sends a screen view whose page type, name and variables mark it as the login screen.
     */
    fun trackScreen() {
        launchManager.trackScreenView {
            MetricsEvent(ALL_DEFAULT)
                    .setPageType("loginRegistro")
                    .setPageName("Login")
                    .setVariable8("Login")
                    .appendValueTo3("login")
        }
    }

    fun setPage(page: PageMetadata?) {
        this.page = page
    }

    /**
     * Builds one funnel event from the tracker's hash values and the link name and sends it under
     * the given event key.
     */
    fun trackEvent(event: String, metadata: FunnelTracker, page: PageMetadata?, linkName: String?) {
        // Storing the tracker here is what carries the access point and earlier steps into later
        // events.
        this.metadata = metadata
        val d = MetricsEvent(ALL_DEFAULT)
        d.setFunnelData(metadata.hashValues)
                .setLinkName(linkName)
                .setPageName("Login")
                .setVariable8("Login")
                .appendValueTo3("login")
        launchManager.trackFunnel(event, d)
    }

    /**
     * Chooses which activation path generateQr puts in the QR URL.
     */
    enum class QrUrlType {
        LOGIN_TYPE,
        REGISTER_TYPE
    }

    /**
     * Path segments and query key joined by generateQr into the QR URL.
     */
    companion object {
        const val ACTIVATION_PATH = "login"
        const val ACTIVATION_ACCOUNT_PATH = "registro"
        const val ADDITIONAL_DATA = "additionalData="
    }
}
