/*
 * Backs a choice screen that turns one stored ErrorData into a title, description and icon
 * (guidance) and a list of selectable options (actions), each option id being an Action ordinal
 * with a display position. The caller stores the error with setError and then reads guidance and
 * actions, which are recomputed from the stored type on every read. loadContent then publishes the
 * position to preselect, and for CLOSE_SESSION it looks that position up in the list built by
 * actions, so actions must be read first. resolveUris checks the device type on an IO thread and
 * delivers a pair of store links on the main thread, or reports ERROR_UNKNOWN through error. All
 * subscriptions are held in one CompositeDisposable that onCleared clears.
 */
package com.dorroria.atresplayer.tv.ui.choice

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment.Factory.Action2 as Action
import com.dorroria.atresplayer.tv.ui.choice.ChoiceViewModel
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import app.analytics.page.BaseUiEvent
import app.model.ActionGuidanceVO
import app.model.ErrorData
import app.model.ErrorType
import app.model.Guidance
import app.model.WatchResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import services.hms.MobileServices2

class ChoiceViewModel2 @Inject constructor(
    private val hardwareUseCase: TvDeviceUseCase,
    private val launchMgr: AppConfig,
    private val hmsCrashServices: MobileServices2
    ) : ViewModel(), ChoiceViewModel {

    /**
     * The single input for guidance, actions and loadContent; while it is null, guidance gives the
     * unknown-error texts, actions gives an empty list and loadContent publishes nothing.
     */
    private var errorState: ErrorData? = null
    /**
     * Reused buffer that every read of actions clears and refills; the getter returns this same
     * instance, so a later read also changes a list an earlier caller still holds, and loadContent
     * searches whatever it last contained.
     */
    private val options = ArrayList<ActionGuidanceVO>()
    private val errorLiveData = MutableLiveData<ErrorData>()
    /**
     * Set only by loadContent.
     */
    private val cancelIndexLiveData = MutableLiveData<Int>()
    private val disposables = CompositeDisposable()

    override val guidance: Guidance
        get() {
            // A null errorState gives a null type here, which falls through to the else branch.
            return when (errorState?.type) {
                // Both update types share one guidance and differ only in the actions offered.
                ErrorType.ERROR_MUST_UPDATE,
                ErrorType.ERROR_SHOULD_UPDATE -> Guidance(R.string.updateapp_title, R.string.updateapp_description, R.drawable.ic_update_app)
                ErrorType.ERROR_LIVE -> Guidance(R.string.player_registererrortitle, R.string.player_registererrordescription, R.drawable.ic_user)
                ErrorType.ERROR_REGISTER,
                ErrorType.ERROR_PREMIUM
                 -> Guidance(R.string.player_errorregistertitle, R.string.player_errorregisterdescription, R.drawable.ic_lock_red_big)
                ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS,
                ErrorType.ERROR_EXPIRED_TOKEN -> Guidance(R.string.player_registererrortitle, R.string.error_expired_token, R.drawable.ic_user)
                ErrorType.ERROR_FOLLOW_NEEDS_REGISTER -> Guidance(R.string.player_followerrortitle, R.string.player_followerrordescription, R.drawable.ic_user)
                ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE -> Guidance(R.string.player_concurrent_title, R.string.player_concurrent_may_force, R.drawable.ic_concurrent_exclamation)
                // The entries from here that pass null as the description show a title and icon
                // only.
                ErrorType.WATCH_EPISODE -> Guidance(R.string.formatdetail_watchepisode_title, null, R.drawable.ic_player_icon)
                ErrorType.CLOSE_SESSION -> Guidance(R.string.close_session_title, null, R.drawable.ic_exit_icon_choice)
                ErrorType.REACTIVATE_SUBSCRIPTION -> Guidance(R.string.reactivate_subscription_title, null, R.drawable.ic_star_icon)
                // The three cancel-subscription variants share the same guidance; the
                // payment-method variants differ only by an extra first option in actions.
                ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD -> Guidance(R.string.cancel_subscription_title, null, R.drawable.ic_star_icon)
                ErrorType.CANCEL_SUBSCRIPTION_ERROR_SIPAY_RETOKEN -> Guidance(R.string.cancel_subscription_title, null, R.drawable.ic_star_icon)
                ErrorType.CANCEL_SUBSCRIPTION -> Guidance(R.string.cancel_subscription_title, null, R.drawable.ic_star_icon)
                ErrorType.UNLINK_TOOLBOX_OPERATOR -> Guidance(R.string.unlink_operator_title, null, R.drawable.ic_star_icon)
                // The two downgrade variants share the cancel title but each has its own
                // description.
                ErrorType.REACTIVATE_DOWNGRADE_OPTIONS -> Guidance(R.string.cancel_subscription_title, R.string.downgrade_subscription_description_reactivate, R.drawable.ic_star_icon)
                ErrorType.CHANGE_DOWNGRADE_OPTIONS -> Guidance(R.string.cancel_subscription_title, R.string.downgrade_subscription_description_cancel_change, R.drawable.ic_star_icon)
                ErrorType.DOWNGRADED_SUBSCRIPTION_OPTIONS -> Guidance(R.string.cancel_subscription_title, null, R.drawable.ic_star_icon)
                else -> Guidance(R.string.player_unknownerrortitle, R.string.player_unknownerrordescription, R.drawable.ic_user)
            }
        }

    /**
     * Publishes the option position the screen should preselect. For CLOSE_SESSION, actions puts
     * Cancel at position 1, so after a read of actions this emits 1; if actions has not been read
     * since setError, options is empty or stale and the lookup falls back to 0. Every other type
     * emits 0.
     */
    override fun loadContent() {
        errorState?.let {
            cancelIndexLiveData.value = when(it.type){
                ErrorType.CLOSE_SESSION -> {
                    // Takes the first option whose id equals the Cancel ordinal and uses its
                    // position, not its index in the list.
                    val posicion = options.find { options -> options.id == Action.CANCEL.ordinal }?.position ?: 0
                    posicion
                }
                else -> {0}
            }
        }
    }

    override val actions: List<ActionGuidanceVO>
        get() {
            // Clearing first keeps repeated reads from piling up duplicate options.
            options.clear()

            when (errorState?.type) {
                // A forced update offers Update or Close, while ERROR_SHOULD_UPDATE below replaces
                // Close with Continue and an extra description.
                ErrorType.ERROR_MUST_UPDATE -> {
                    options.add(ActionGuidanceVO(Action.UPDATE.ordinal, R.string.updateapp_update, position = 0))
                    options.add(ActionGuidanceVO(Action.CLOSE.ordinal, R.string.updateapp_close, position = 1))
                }
                ErrorType.ERROR_SHOULD_UPDATE -> {
                    options.add(ActionGuidanceVO(Action.UPDATE.ordinal, R.string.updateapp_update, position = 0))
                    options.add(ActionGuidanceVO(Action.CONTINUE.ordinal, R.string.updateapp_no_update, R.string.updateapp_no_update_description, 1))
                }
                ErrorType.ERROR_LIVE -> {
                    options.add(ActionGuidanceVO(Action.LOGIN_LIVE.ordinal, R.string.player_erroraction_login, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.player_erroraction_cancel, position = 1))
                }
                ErrorType.ERROR_REGISTER -> {
                    options.add(ActionGuidanceVO(Action.LOGIN.ordinal, R.string.player_errorregister_action_login, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.player_erroraction_cancel, position = 1))
                }
                // These four types share the same Login and Cancel pair.
                ErrorType.ERROR_PREMIUM,
                ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS,
                ErrorType.ERROR_EXPIRED_TOKEN,
                ErrorType.ERROR_FOLLOW_NEEDS_REGISTER -> {
                    options.add(ActionGuidanceVO(Action.LOGIN.ordinal, R.string.player_erroraction_login, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.player_erroraction_cancel, position = 1))
                }
                ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE -> {
                    options.add(ActionGuidanceVO(Action.CONCURRENT_OK.ordinal, R.string.player_concurrent_force_playback, position = 0))
                    options.add(ActionGuidanceVO(Action.CONCURRENT_CANCEL.ordinal, R.string.player_concurrent_exit, position = 1))
                }
                // If the extra data is not a WatchResponse, no option is added and the list stays
                // empty. Positions count only the options actually added: with no last-episode URL
                // but both other URLs present, first-by-season gets 0 and first gets 1.
                ErrorType.WATCH_EPISODE -> {
                    (errorState?.extraSerializableData as? WatchResponse)?.let { data ->
                        var position = 0
                        if (!data.lastEpisodeUrl.isNullOrEmpty()) {
                            options.add(ActionGuidanceVO(Action.WATCH_LAST.ordinal, R.string.formatdetail_watchepisode_last, position = position++))
                        }
                        if (!data.firstEpisodeBySeasonUrl.isNullOrEmpty()) {
                            // isInMainSeason only switches the label; the option id stays the
                            // same.
                            val txt = if(data.isInMainSeason) R.string.formatdetail_watchepisode_firstlastseason else R.string.formatdetail_watchepisode_firstbyseason
                            options.add(ActionGuidanceVO(Action.WATCH_FIRSTBYSEASON.ordinal, txt, position = position++))
                        }
                        if (!data.firstEpisodeUrl.isNullOrEmpty()) {
                            // No increment here because this is the last candidate.
                            options.add(ActionGuidanceVO(Action.WATCH_FIRST.ordinal, R.string.formatdetail_watchepisode_first, position = position))
                        }
                    }
                }
                ErrorType.CLOSE_SESSION -> {
                    options.add(ActionGuidanceVO(Action.CLOSE_SESSION_OK.ordinal, R.string.close_session_action_continue, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.close_session_action_cancel, position = 1))
                }
                ErrorType.REACTIVATE_SUBSCRIPTION -> {
                    options.add(ActionGuidanceVO(Action.REACTIVATE_SUBSCRIPTION.ordinal, R.string.reactivate_subscription_action_continue, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.reactivate_subscription_action_cancel, position = 1))
                }

                // The update-payment option takes position 0, so the shared pair starts at 1.
                ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD -> {
                    options.add(ActionGuidanceVO(Action.UPDATE_PAID_METHOD.ordinal, R.string.cancel_subscription_action_update_paid_method, position = 0))
                    addCancelSubscriptionOptions(1)
                }

                ErrorType.CANCEL_SUBSCRIPTION_ERROR_SIPAY_RETOKEN -> {
                    options.add(ActionGuidanceVO(Action.UPDATE_PAID_METHOD.ordinal, R.string.cancel_subscription_action_verified_paid_method, position = 0))
                    addCancelSubscriptionOptions(1)
                }

                ErrorType.CANCEL_SUBSCRIPTION -> {
                    // Without the payment option, the shared pair starts at 0.
                    addCancelSubscriptionOptions(0)
                }

                ErrorType.UNLINK_TOOLBOX_OPERATOR -> {
                    options.add(ActionGuidanceVO(Action.UNLINK_OPERATOR.ordinal, R.string.unlink_operator_action_continue, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.unlink_operator_action_cancel, position = 1))
                }
                // Three options with fixed positions 0 to 2.
                ErrorType.DOWNGRADED_SUBSCRIPTION_OPTIONS -> { addDowngradeOptions() }

                ErrorType.REACTIVATE_DOWNGRADE_OPTIONS -> {
                    options.add(ActionGuidanceVO(Action.REACTIVATE_SUBSCRIPTION.ordinal, R.string.reactivate_subscription_action_continue, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.close_session_action_cancel, position = 1))
                }

                ErrorType.CHANGE_DOWNGRADE_OPTIONS -> {
                    options.add(ActionGuidanceVO(Action.DOWNGRADE_CANCEL_CHANGE.ordinal, R.string.downgrade_subscription_action_cancel_change, position = 0))
                    options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.downgrade_subscription_action_cancel, position = 1))
                }

                else -> { }
            }

            return options
        }

    /**
     * Each call creates a new LiveData that gets at most one value; if the device check fails,
     * this one never emits and errorLiveData receives ERROR_UNKNOWN instead.
     */
    override fun resolveUris(context: Context): LiveData<Pair<Uri, Uri>> {
        val uris = MutableLiveData<Pair<Uri, Uri>>()
        // The check runs on an IO thread and the result is handled on the main thread, which
        // LiveData's value setter requires.
        disposables.add(hardwareUseCase.isAmazonDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isAmazonDevice ->
                    val packageName = context.packageName
                    // First: store app link, second: fallback link for the same store
                    uris.value = if (isAmazonDevice) {
                        // Amazon devices get the Amazon store scheme plus its web page as
                        // fallback.
                        Pair(Uri.parse("amzn://apps/android?p=$packageName"),
                                Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$packageName"))
                    } else {
                        // When hmsCrashServices reports support, the fallback is the appmarket
                        // scheme rather than the Google Play web page.
                        if (hmsCrashServices.isSupported(context)) {
                            Pair(Uri.parse("market://details?id=$packageName"),
                                    Uri.parse("appmarket://details?id=$packageName"))
                        } else {
                            Pair(Uri.parse("market://details?id=$packageName"),
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        }
                    }
                }, { errorLiveData.value = ErrorData(ErrorType.ERROR_UNKNOWN) }))
        return uris
    }

    override fun sendEvent(event: BaseUiEvent) {
        // Every event is sent with the ALL_DEFAULT metrics preset.
        launchMgr.trackEvent(event, MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT))
    }

    override val error: LiveData<ErrorData>
        get() = errorLiveData

    /**
     * Only stores the value and emits nothing, so guidance, actions and loadContent must be read
     * again afterwards to reflect it.
     */
    override fun setError(errorType: ErrorData) {
        errorState = errorType
    }

    override val selectedActionPosition: LiveData<Int>
        get() = cancelIndexLiveData

    override fun onCleared() {
        // Disposes pending device checks so their callbacks no longer run after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * The cancel-subscription option goes at startPosition and the plain Cancel option directly
     * after it.
     */
    private fun addCancelSubscriptionOptions(startPosition: Int){
        options.add(ActionGuidanceVO(Action.CANCEL_SUBSCRIPTION.ordinal, R.string.cancel_subscription_action_continue, position = startPosition))
        options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.cancel_subscription_action_cancel, position = startPosition + 1))
    }

    /**
     * Cancel sits last at position 2, after the two downgrade choices.
     */
    private fun addDowngradeOptions(){
        options.add(ActionGuidanceVO(Action.DOWNGRADE_CANCEL_SUBSCRIPTION.ordinal, R.string.downgrade_subscription_action_cancel_subscription, position = 0))
        options.add(ActionGuidanceVO(Action.DOWNGRADE_CANCEL_CHANGE.ordinal, R.string.downgrade_subscription_action_cancel_change, position = 1))
        options.add(ActionGuidanceVO(Action.CANCEL.ordinal, R.string.downgrade_subscription_action_cancel, position = 2))
    }
}
