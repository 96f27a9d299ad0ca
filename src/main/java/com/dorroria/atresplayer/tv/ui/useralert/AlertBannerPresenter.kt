/*
 * Holds the UI state for subscription-issue alert banners and drives the alert use cases behind
 * it. Each public action starts an Rx chain on the io scheduler, adds its subscription to one
 * CompositeDisposable and reports its result by posting to one of four LiveData fields, which
 * views read through the getters. Banner content comes from trackAlert, the visibility pair from
 * clearAlert, refresh and notifyCancelDowngradeNotificationDismissed, the alert list from release,
 * and a one-shot event from onAlertShown. getQrCodeUrl runs synchronously and builds a link whose
 * query carries a Base64 JSON payload, with the stored session cookie as its token.
 */
package com.dorroria.atresplayer.tv.ui.useralert

import android.net.Uri
import android.util.Base64
import android.util.Log

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.network.SessionCookieJar

import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.util.DateUtils
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.usecase.entity.UserAlertBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertTypeBO
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.nio.charset.StandardCharsets

import javax.inject.Inject
import javax.inject.Named

import org.json.JSONObject

import app.model.Alert
import app.model.SubscriptionIssue
import app.model.UserAlert

import app.mapper.UserAlertMapper

import logging.Logger2

/**
 * The cookie jar is nullable; when it is null, getSessionCookie yields null and the QR payload has
 * no token key, because JSONObject.put with a null value removes the name.
 */
class AlertBannerPresenter @Inject constructor(
    private val userAlertUseCase: UserAlertUseCase,
    @Named("PersistentCookie")
    private val cookieJar: SessionCookieJar?,
    private val launchMgr: AppConfig,
    private val userAlertMapper: UserAlertMapper,
    private val accountUseCase: UserSessionUseCase
) : ViewModel(), UserAlertViewModel {

    /**
     * Every subscription started by this class is added here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Banner content posted by trackAlert and exposed through getAlertState.
     */
    private val bannerData = MutableLiveData<Alert>()
    /**
     * Receives the first alert from the observed stream, posted by onAlertShown.
     */
    private val alertEvent = MutableLiveData<OneTimeEvent<UserAlert>>()
    /**
     * Filled by release, and set to an empty list when loading fails.
     */
    private val alertList = MutableLiveData<List<UserAlert>>()
    /**
     * The first value says whether the banner should show; the second is the alert behind it, or
     * null when the banner is hidden or the lookup failed.
     */
    private val alertVisibility = MutableLiveData<Pair<Boolean, UserAlert?>>()

    override fun getAlertList(): MutableLiveData<List<UserAlert>> {
        return alertList
    }

    /**
     * The completion runs on success and on error, so a caller waiting on it continues either way.
     * No observeOn is applied, so the completion is not moved to the main thread here.
     */
    override fun finishAlert(completion: (() -> Unit)?) {
        disposables.add(
            userAlertUseCase.markAllAlertsRead()
                .subscribeOn(Schedulers.io())
                .subscribe({ runCompletion(completion) }, {
                    Logger2.e(it)
                    completion?.invoke()
                })
        )
    }

    override fun getAlertState(): LiveData<Alert> {
        return bannerData
    }

    /**
     * Marks all alerts read, reloads them and calls wasRemoved only when no reloaded alert matches
     * userAlert by hasSameAlert. If a match remains or loading fails, wasRemoved is never called.
     */
    override fun removeAlert(userAlert: UserAlert, wasRemoved: () -> Unit) {
        disposables.add(
            userAlertUseCase.markAllAlertsRead()
                .andThen(userAlertUseCase.getUserAlerts())
                .map { alerts -> alerts.map { userAlertMapper.toUserAlertVO(it) } }
                .subscribeOn(Schedulers.io())
                .subscribe({ alerts ->
                    if (!hasSameAlert(alerts, userAlert)) {
                        wasRemoved.invoke()
                    }
                }, { Logger2.e(it) })
        )
    }

    /**
     * Only PAYMENT_METHOD_ISSUE and SIPAY_RETOKEN_ISSUE post a banner; they differ in the top
     * texts and in the action, CLOSE versus CLOSE_SIPAY. Any other issue posts nothing, so
     * bannerData keeps its previous value.
     */
    override fun trackAlert(userAlertType: SubscriptionIssue) {
        when (userAlertType) {
            SubscriptionIssue.PAYMENT_METHOD_ISSUE -> {
                bannerData.postValue(
                    Alert(
                        iconResource = R.drawable.ic_error_exclamation,
                        messageTopResource = R.string.error_payment_update_verify_top,
                        messageTopSpannableResource = R.string.error_payment_update_verify_top_span,
                        messageBottomResource = R.string.error_payment_method_verify_bottom,
                        actionButtonTextResource = R.string.error_accept,
                        actionType = AlertAction.CLOSE
                    )
                )
            }

            SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> {
                bannerData.postValue(
                    Alert(
                        iconResource = R.drawable.ic_error_exclamation,
                        messageTopResource = R.string.error_payment_method_verify_top,
                        messageTopSpannableResource = R.string.error_payment_method_verify_top_span,
                        messageBottomResource = R.string.error_payment_method_verify_bottom,
                        actionButtonTextResource = R.string.error_accept,
                        actionType = AlertAction.CLOSE_SIPAY
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * apply changes the caller's own alert before mapping, stamping displayedDate with the current
     * time, where Z is literal text in the pattern. clearAlert later treats a non-empty
     * displayedDate as a reason to show the banner.
     */
    override fun selectAlert(alert: UserAlert) {
        disposables.add(
            saveAlert(
                userAlertMapper.toUserAlertBO(
                    alert.apply {
                        displayedDate = DateUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    }
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        logAlertSaved()
                    },
                    { Logger2.e(it) }
                )
        )
    }

    /**
     * Only two issue types have a base URL; any other type, or a base that fails to parse, returns
     * an empty string.
     */
    override fun getQrCodeUrl(userAlert: UserAlert): String {
        val baseUrl = when (userAlert.type) {
            SubscriptionIssue.PAYMENT_METHOD_ISSUE -> {
                "https://www.tvportal.example/usuario/cuenta/metodos-de-pago"
            }

            SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> {
                "https://www.tvportal.example/usuario/actualizacion-pago"
            }

            else -> {
                null
            }
        }
        // A parse exception becomes null here, which leads to the empty-string result.
        val uri = try {
            baseUrl?.toUri()
        } catch (e: Exception) {
            null
        }

        return if (uri != null) {
            // For a base B, the builder yields B?additionalData= with an empty value. The encoded
            // payload is then appended as raw text right after the equals sign, and the string is
            // parsed again so ps can be added, giving B?additionalData=<payload>&ps=... .
            val qrUrl = uri
                .buildUpon()
                .appendQueryParameter("additionalData", "")
                .build()
                .toString()
                .plus(
                    JSONObject().apply {
                        put("redirect", userAlert.url)
                        // The value is "name value" from getSessionCookie, or absent when no
                        // cookie is found.
                        put("token", getSessionCookie())
                        put(
                            "typeOfEntryPoint", when (userAlert.type) {
                                SubscriptionIssue.PAYMENT_METHOD_ISSUE -> {
                                    "bannerHomeErrorPayment"
                                }

                                SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> {
                                    "bannerHomeVerificatePayment"
                                }

                                SubscriptionIssue.PENDING_DOWNGRADE -> {
                                    "bannerHomeDowngrade"
                                }

                                else -> {
                                    ""
                                }
                            }
                        )
                    }
                        .toString()
                        .encodeToBase64()
                        .let { Uri.encode(it) }
                )
                .toUri()
                .buildUpon()
                .appendQueryParameter("ps", "ps:sour-qr")
                .build()
                .toString()
            qrUrl
        } else {
            ""
        }
    }

    override fun getAlertEvent(): LiveData<OneTimeEvent<UserAlert>> {
        return alertEvent
    }

    /**
     * Only reports a metrics event with the default preset; no alert state changes.
     */
    override fun onCloseClicked() {
        launchMgr.trackPaymentMethodUpdated {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        }
    }

    /**
     * Runs for each login state emitted. It asks for the highest-priority alert among the three
     * listed types, in that order, and posts whether its banner should show.
     */
    override fun clearAlert() {
        disposables.add(
            accountUseCase.getLoginState()
                .flatMap { state ->
                    when (state) {
                        false -> userAlertUseCase.clearUserAlerts()
                        else -> Unit
                    }
                    userAlertUseCase.getUserAlertsByPriority(
                        listOf(
                            UserAlertTypeBO.SIPAY_RETOKEN_ISSUE,
                            UserAlertTypeBO.PAYMENT_METHOD_ISSUE,
                            UserAlertTypeBO.PENDING_DOWNGRADE
                        )
                    ).map { userAlertMapper.toUserAlertVO(it) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // onNext: Handle each emitted alert
                    { alert ->
                        val isVisible = alert.type == SubscriptionIssue.PENDING_DOWNGRADE || !alert.displayedDate.isNullOrEmpty()
                        alertVisibility.postValue(Pair(isVisible, alert))
                    },
                    { error ->
                        Log.d("AlertBannerPresenter", "Error checking alerts: $error")
                        // Any failure in the chain hides the banner and clears the alert.
                        alertVisibility.postValue(Pair(false, null))
                    }
                )
        )
    }

    /**
     * Same pattern as onCloseClicked, but reported through trackPaymentMethodAccepted.
     */
    override fun onCloseSipayClicked() {
        launchMgr.trackPaymentMethodAccepted {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        }
    }

    override fun getAlertVisibility(): LiveData<Pair<Boolean, UserAlert?>> {
        return alertVisibility
    }

    /**
     * Takes only the first emitted alert, then stops listening. If the stream ends without one,
     * firstOrError signals an error, which is only logged, and no event is posted.
     */
    override fun onAlertShown() {
        disposables.add(
            userAlertUseCase.observeUserAlerts()
                .firstOrError()
                .map { userAlertMapper.toUserAlertVO(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { alert ->
                        Logger2.log("Alerta")
                        alertEvent.postValue(OneTimeEvent(alert))
                    },
                    { error ->
                        Logger2.e(error)
                    }
                )
        )
    }

    /**
     * Clears the alert cache and then marks all alerts read. Success and failure both post (false,
     * null), so the banner ends up hidden whether or not the calls succeed.
     */
    override fun refresh() {
        disposables.add(
            userAlertUseCase.clearAlertCache()
                .andThen(userAlertUseCase.markAllAlertsRead())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { notifyAlertDismissed() },
                    { error ->
                        Log.d("AlertBannerPresenter", "Error notifying alert dismissed: $error")
                        alertVisibility.postValue(Pair(false, null))
                    }
                )
        )
    }

    /**
     * Dismissing the pending-downgrade notice is what refresh does first, so it is reused.
     */
    override fun notifyCancelDowngradeNotificationDismissed() = refresh()

    /**
     * Marks all alerts read before loading them, so the posted list reflects that change. A
     * failure posts an empty list, so observers still receive a value.
     */
    override fun release() {
        disposables.add(
            userAlertUseCase.markAllAlertsRead()
                .andThen(userAlertUseCase.getUserAlerts())
                .map { alerts -> alerts.map { userAlertMapper.toUserAlertVO(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ alerts ->
                    alertList.postValue(alerts)
                }, {
                    alertList.postValue(emptyList())
                })
        )
    }

    /**
     * Matches on userId, type, cause, start date and end date only. url and displayedDate are
     * ignored, so a re-stamped alert still counts as the same one.
     */
    private fun hasSameAlert(localAlerts: List<UserAlert>, alert: UserAlert): Boolean {
        return localAlerts.any { localAlert ->
            localAlert.userId == alert.userId &&
                    localAlert.type == alert.type &&
                    localAlert.cause == alert.cause &&
                    localAlert.startDate == alert.startDate &&
                    localAlert.endDate == alert.endDate
        }
    }

    /**
     * Each character becomes one byte under ISO-8859-1, and characters outside that charset get
     * the charset's replacement byte. NO_WRAP keeps the output on one line, so no newline enters
     * the URL.
     */
    private fun String.encodeToBase64(): String {
        val jsonString = this

        // Convert the JSON string to bytes (ISO-8859-1)
        val bytes = jsonString.toByteArray(StandardCharsets.ISO_8859_1)

        // Encode to Base64 without line wraps
        val base64Encoded =
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        return base64Encoded
    }

    /**
     * Returns the first stored cookie named A3PSID as its name and value joined by a space. It
     * returns null when the jar or persistor is absent, no cookie matches, or the search throws.
     */
    private fun getSessionCookie(): String? {
        val cookies = cookieJar?.cookiePersistor?.loadAll()
        // A failure while searching the stored cookies yields no token
        val cookie = runCatching {
            cookies?.firstOrNull { cookie ->
                cookie?.name == "A3PSID"
            }
        }.getOrNull()
        return cookie?.let { "${it.name} ${it.value}" }
    }

    /**
     * Hides the banner and drops the alert reference.
     */
    private fun notifyAlertDismissed() {
        Log.d("AlertBannerPresenter", "Alert dismissed notified")
        alertVisibility.postValue(Pair(false, null))
    }

    private fun logAlertSaved() {
        Logger2.log("Alerta guardada como vista")
    }

    /**
     * Nothing is stored until the returned Completable is subscribed, which selectAlert does.
     */
    private fun saveAlert(alert: UserAlertBO): Completable =
        userAlertUseCase.storeUserAlert(alert)

    /**
     * A null completion does nothing.
     */
    private fun runCompletion(completion: (() -> Unit)?) {
        completion?.invoke()
    }
}
