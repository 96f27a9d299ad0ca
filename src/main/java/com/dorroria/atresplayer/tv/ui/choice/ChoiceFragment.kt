/*
 * Shows a leanback guided-step screen whose title, description, icon and action list come from a
 * ChoiceViewModel, driven by an ErrorData passed in the fragment arguments. onAttach injects
 * dependencies and hands the ErrorData to the view model before the framework asks for guidance
 * and actions. Each action's id is an Action2 ordinal, and onGuidedActionClicked maps it back to
 * set the host activity's result and finish it, or to launch login, a user alert or an external
 * link. Result extras such as the chosen episode URL are built only when the ErrorData type
 * matches.
 */
package com.dorroria.atresplayer.tv.ui.choice

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_FIRST_USER
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.page.WatchSelection
import app.model.ErrorData
import app.model.ErrorType
import app.model.UserAlert
import app.model.WatchResponse
import app.analytics.event.FunnelKeys
import app.util.checkIfFragmentAttached
import app.util.showError
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment.Factory.Action2
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Named

class ChoiceFragment : GuidedStepSupportFragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only on first use; injection in onAttach must run before that
     * first access.
     */
    private val viewModel: ChoiceViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChoiceViewModel2::class.java)
    }

    override fun androidInjector() = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection comes first because the setError call below touches viewModel, which needs
        // viewModelFactory to be set.
        AndroidSupportInjection.inject(this)
        arguments?.let {
            viewModel.setError(it.getSerializable("errorkey") as ErrorData)
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // error and focus updates never reach a dead view.
        viewModel.error.observe(viewLifecycleOwner, Observer { errorType ->
            activity?.let {
                ErrorActivity.startNewTask(it, errorType)
            }
        })
        // The posted index moves the leanback focus to that action in the list.
        viewModel.selectedActionPosition.observe(viewLifecycleOwner, Observer {  actionIndex ->
            selectedActionPosition = actionIndex
        })
        // Called after both observers are registered, so values posted while loading are
        // delivered.
        viewModel.loadContent()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val guidance = viewModel.guidance
        val title = getString(guidance.title)
        // An additionalData code in the ErrorData takes the place of the guidance description,
        // which is used only when that code is null.
        val description: String? = getErrorCode() ?: guidance.description?.let {
            getString(it)
        }

        // Falls back to an empty ColorDrawable when there is no icon resource or no context, so
        // the icon is never null.
        val icon = guidance.drawableIcon?.let {
            context?.let { ctx ->
                ContextCompat.getDrawable(ctx, it)
            }
        } ?: ColorDrawable()

        // The empty string is the breadcrumb, which this screen does not show.
        return GuidanceStylist.Guidance(title, description, "", icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        viewModel.actions.forEach {
            val actionBuilder = GuidedAction.Builder(activity).id(it.id.toLong()).title(getString(it.title))
            it.description?.let {result ->
                actionBuilder.description(getString(result))
            }
            // Inserts at the action's own position rather than appending, so each position must
            // lie within 0..size of the list at that moment or List.add throws.
            actions.add(it.position, actionBuilder.build())
        }
    }

    // Falls back to the first URI when no activity handles the second one.
    private fun openUpdateLink() {
        // The block runs with the fragment as its receiver, hence the labelled this used for
        // startActivity below.
        checkIfFragmentAttached {
            // Resolution may finish after the click, so the link opens whenever the LiveData posts
            // its pair.
            viewModel.resolveUris(this).observe(viewLifecycleOwner, Observer { uris ->
                try {
                    this@checkIfFragmentAttached.startActivity(Intent(Intent.ACTION_VIEW, uris.second))
                } catch (e: ActivityNotFoundException) {
                    try {
                        this@checkIfFragmentAttached.startActivity(Intent(Intent.ACTION_VIEW, uris.first))
                    } catch (e: Exception) {
                        activity?.let {
                            it.showError(ErrorData(ErrorType.ERROR_UNKNOWN))
                        }
                    }
                }
            })
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids were built from ActionGuidanceVO.id in onCreateActions and match Action2 ordinals,
        // e.g. id 0 is UPDATE and id 3 is LOGIN.
        when (action.id.toInt()) {
            Action2.UPDATE.ordinal -> {
                openUpdateLink()
                activity?.finish()
            }
            Action2.CONTINUE.ordinal -> {
                activity?.run {
                    setResult(RESULT_CANCELED, null)
                    finish()
                }
            }
            Action2.CLOSE.ordinal,
            Action2.CANCEL.ordinal -> {
                activity?.run {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
            Action2.LOGIN.ordinal,
            Action2.LOGIN_LIVE.ordinal -> {
                LoginActivity.startFromFragment(
                    this,
                    getErrorData(),
                    getAccessPoint(),
                    getContentId(),
                    getFormatId()
                )
            }
            Action2.CONCURRENT_OK.ordinal -> {
                activity?.run {
                    // RESULT_FIRST_USER tells the caller the user accepted the concurrency prompt,
                    // as distinct from a plain OK or cancel.
                    setResult(RESULT_FIRST_USER, buildConcurrentResultIntent(false))
                    finish()
                }
            }
            Action2.CONCURRENT_CANCEL.ordinal -> {
                activity?.run {
                    // The extra is still sent on cancel so the caller can record the cancel event;
                    // it is null for any other error type.
                    setResult(RESULT_CANCELED, buildConcurrentResultIntent(true))
                    finish()
                }
            }
            Action2.WATCH_LAST.ordinal -> {
                activity?.run {
                    trackWatchOption("Último capítulo")
                    // The safe cast yields null if the extra data is not a WatchResponse, and the
                    // result then carries a null URL.
                    val watchResponse = getErrorData()?.extraSerializableData as? WatchResponse
                    setResult(RESULT_OK, watchEpisodeIntent(watchResponse?.lastEpisodeUrl))
                    finish()
                }
            }
            Action2.WATCH_FIRSTBYSEASON.ordinal -> {
                activity?.run {
                    val watchResponse = getErrorData()?.extraSerializableData as? WatchResponse
                    // Only the tracked label depends on isInMainSeason; the URL sent back is
                    // firstEpisodeBySeasonUrl either way.
                    if (watchResponse?.isInMainSeason == true){
                        trackWatchOption("Última temporada")
                    } else {
                        trackWatchOption("Esta temporada")
                    }
                    setResult(RESULT_OK, watchEpisodeIntent(watchResponse?.firstEpisodeBySeasonUrl))
                    finish()
                }
            }
            Action2.WATCH_FIRST.ordinal -> {
                activity?.run {
                    trackWatchOption("Desde el principio")
                    val watchResponse = getErrorData()?.extraSerializableData as? WatchResponse
                    setResult(RESULT_OK, watchEpisodeIntent(watchResponse?.firstEpisodeUrl))
                    finish()
                }
            }
            Action2.CLOSE_SESSION_OK.ordinal -> {
                activity?.run {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            Action2.REACTIVATE_SUBSCRIPTION.ordinal -> {
                activity?.run {
                    // The caller reads RESULT_ACTION to tell the subscription and operator actions
                    // apart, since all of them return RESULT_OK.
                    setResult(RESULT_OK, Intent().putExtra("RESULT_ACTION", action.id.toInt()))
                    finish()
                }
            }
            Action2.CANCEL_SUBSCRIPTION.ordinal -> {
                activity?.run {
                    setResult(RESULT_OK, Intent().putExtra("RESULT_ACTION", action.id.toInt()))
                    finish()
                }
            }
            Action2.UNLINK_OPERATOR.ordinal -> {
                activity?.run {
                    setResult(RESULT_OK, Intent().putExtra("RESULT_ACTION", action.id.toInt()))
                    finish()
                }
            }
            Action2.UPDATE_PAID_METHOD.ordinal -> {
                // Opens the alert screen only when a UserAlert was passed in, and finishes the
                // host activity either way.
                activity?.let { activity ->
                    getAlert()?.let {
                        UserAlertActivity.start(requireContext(), it)
                    }
                    activity.finish()
                }
            }
            Action2.DOWNGRADE_CANCEL_SUBSCRIPTION.ordinal,
            Action2.DOWNGRADE_CANCEL_CHANGE.ordinal -> {
                activity?.run {
                    setResult(RESULT_OK, Intent().putExtra("RESULT_ACTION", action.id.toInt()))
                    finish()
                }
            }
        }
    }

    private fun trackWatchOption(watchOption: String){
        viewModel.sendEvent(WatchSelection(watchOption))
    }

    /**
     * Returns an intent only for ERROR_CONCURRENT_NOT_AVAILABLE, with "Cancel" or "OK" as the
     * event type, else null.
     */
    private fun buildConcurrentResultIntent(cancel: Boolean): Intent? {
        return if (getErrorData()?.type == ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE) {
            Intent().apply {
                this.putExtra(
                    "TRACK_CONCURRENT_EVENT_TYPE",
                    if (cancel) "Cancel" else "OK"
                )
            }
        } else {
            null
        }
    }

    /**
     * Returns an intent carrying the URL only when the error type is WATCH_EPISODE, so the other
     * choice types get a result with no data.
     */
    private fun watchEpisodeIntent(episodeUrl: String?): Intent? {
        return if (getErrorData()?.type == ErrorType.WATCH_EPISODE) {
            Intent().apply {
                this.putExtra("EXTRA_RESPONSE", episodeUrl)
            }
        } else {
            null
        }
    }

    /**
     * Forwards the login screen's result code and data unchanged to the host activity and closes
     * it, so the caller of this screen sees the login outcome.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.run {
            setResult(resultCode, data)
            finish()
        }
    }

    /**
     * Each argument getter uses a safe cast or getString, so a missing or wrong-typed entry gives
     * null.
     */
    private fun getAccessPoint(): FunnelKeys.AccessPoint? {
        return arguments?.getSerializable(ACCESS_POINT_ARG_KEY) as? FunnelKeys.AccessPoint
    }

    private fun getAlert(): UserAlert? {
        return arguments?.getSerializable(ALERT_KEY) as? UserAlert
    }

    private fun getContentId(): String? {
        return arguments?.getString(CONTENT_ID_ARG_KEY)
    }

    private fun getErrorData(): ErrorData? {
        return arguments?.getSerializable("errorkey") as? ErrorData
    }

    /**
     * This value is shown in place of the guidance description.
     */
    private fun getErrorCode(): String? {
        return getErrorData()?.additionalData
    }

    private fun getFormatId(): String? {
        return arguments?.getString(FORMAT_ID_ARG_KEY)
    }

    companion object Factory {
        /**
         * This must match the "errorkey" literal read in onAttach and getErrorData.
         */
        const val ERRORTYPE_ARG_KEY = "errorkey"
        private const val ACCESS_POINT_ARG_KEY = "ACCESS_POINT_ARG_KEY"
        private const val CONTENT_ID_ARG_KEY = "CONTENT_ID_ARG_KEY"
        private const val FORMAT_ID_ARG_KEY = "FORMAT_ID_ARG_KEY"
        private const val ALERT_KEY = "ALERT_KEY"

        /**
         * Null optional arguments are stored as null entries, and the getters then return null for
         * them.
         */
        fun newInstance(
            errorType: ErrorData,
            alert: UserAlert?,
            accessPoint: FunnelKeys.AccessPoint?,
            contentId: String?,
            formatId: String?
        ): ChoiceFragment {
            val fragment = ChoiceFragment()
            val args = Bundle()
            args.putSerializable(ERRORTYPE_ARG_KEY, errorType)
            args.putSerializable(ALERT_KEY, alert)
            args.putSerializable(ACCESS_POINT_ARG_KEY, accessPoint)
            args.putString(CONTENT_ID_ARG_KEY, contentId)
            args.putString(FORMAT_ID_ARG_KEY, formatId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Ordinals are the action ids, so inserting or reordering constants changes which id maps
         * to which action.
         */
        enum class Action2 {
            UPDATE,
            CONTINUE,
            CLOSE,
            LOGIN,
            CANCEL,
            CONCURRENT_OK,
            CONCURRENT_CANCEL,
            LOGIN_LIVE,
            WATCH_LAST,
            WATCH_FIRST,
            WATCH_FIRSTBYSEASON,
            CLOSE_SESSION_OK,
            REACTIVATE_SUBSCRIPTION,
            CANCEL_SUBSCRIPTION,
            UPDATE_PAID_METHOD,
            UNLINK_OPERATOR,
            DOWNGRADE_CANCEL_SUBSCRIPTION,
            DOWNGRADE_CANCEL_CHANGE,
            DOWNGRADE_REACTIVATE_SUBSCRIPTION
        }
    }
}
