/*
 * Shows a Leanback guided-step screen for choosing how to play a live URL. onCreate injects
 * dependencies, obtains the StartOverViewModel as a StartOverPresenter and initializes it with the
 * URL argument and the stored dialog flag before calling super.onCreate. onViewCreated observes
 * four streams. Actions rebuild the guided list, and a selection is returned to the activity as
 * RESULT_OK. An error is reported and opens the error screen, and a true dialog state stores the
 * opt-out. A click turns the action id back into a UserAction by its ordinal.
 */
package com.dorroria.atresplayer.tv.ui.startover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.model.ActionGuidanceVO
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class StartOverFragment : GuidedStepSupportFragment(), HasAndroidInjector {
    companion object {

        /**
         * Sets the flag back to true, so the next start-over launch fetches content and can offer
         * the choices again.
         */
        fun resetDialogPreference(context: Context) {
            context.getSharedPreferences("USER_STARTOVER_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("USER_STARTOVER_PREFERENCE_DIALOG_DISPLAY", true).apply()
        }

        /**
         * The URL is stored with putSerializable; getUrlArgument reads it with getString and gets
         * the same String.
         */
        fun newInstance(url: String): StartOverFragment {
            val fragment = StartOverFragment()
            val args = Bundle()
            args.putSerializable("URL_EXTRA_KEY", url)
            fragment.arguments = args
            return fragment
        }

        // The ordinal links a guided action's id to the action performed
        enum class UserAction {
            /**
             * Ids 0 to 3 follow declaration order, so reordering these entries changes which
             * action a click performs.
             */
            LIVE_SIGNAL,
            STARTOVER_SIGNAL,
            U7D,
            NOT_SHOW_AGAIN
        }
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate before super.onCreate, so it exists before any view callback uses it.
     */
    lateinit var presenter: StartOverPresenter

    override fun androidInjector() = childFragmentInjector

    /**
     * Defaults to true when nothing is stored, so the choices can appear on first use.
     */
    private val isDialogDisplayed: Boolean
        get() = requireContext().getSharedPreferences("USER_STARTOVER_PREFERENCE", Context.MODE_PRIVATE)
            .getBoolean("USER_STARTOVER_PREFERENCE_DIALOG_DISPLAY", true)

    private fun disableDialog() = requireContext().getSharedPreferences("USER_STARTOVER_PREFERENCE", Context.MODE_PRIVATE).edit()
        .putBoolean("USER_STARTOVER_PREFERENCE_DIALOG_DISPLAY", false).apply()

    /**
     * Each action is inserted at its own position, so positions must not exceed the list's current
     * size; buildActions gives 0 to 3 in order, making every insert an append. With a blank U7D
     * url, the third action has id -1 and is filtered out, leaving visible ids 0, 1 and 3.
     */
    private fun setupActions(actionList: List<ActionGuidanceVO>) {
        actions.clear()
        actionList.forEach { actionGuidance ->
            GuidedAction.Builder(activity)
                .id(actionGuidance.id.toLong())
                .title(getString(actionGuidance.title))
                .apply { actionGuidance.description?.let { description(getString(it)) } }
                .build()
                .also { actions.add(actionGuidance.position, it) }
        }

        // Actions with id -1 are hidden
        setActions(actions.filter { it.id != -1L })
    }

    /**
     * An absent argument yields an empty string rather than null.
     */
    private fun getUrlArgument(): String = (arguments?.getString("URL_EXTRA_KEY") ?: "")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede the next line, which uses the injected factory.
        AndroidSupportInjection.inject(this)
        presenter = ViewModelProvider(this, viewModelFactory).get(StartOverViewModel::class.java)
        // A false flag makes the presenter select live at once without fetching.
        presenter.initialize(getUrlArgument(), isDialogDisplayed)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance(
            getString(R.string.startover_guidance_title),
            null,
            "",
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_startover_live)
        )

    /**
     * The id equals the UserAction ordinal; the hidden -1 action is never shown, so it cannot be
     * clicked.
     */
    override fun onGuidedActionClicked(action: GuidedAction) = presenter.performAction(UserAction.values()[action.id.toInt()])

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.run {
            dialogState.observe(viewLifecycleOwner) {
                // Only true is ever posted, and it records the opt-out before the selection that
                // follows finishes the activity.
                if (it) disableDialog()
            }

            error.observe(viewLifecycleOwner, Observer {
                // The second element of the pair is the URL that failed.
                FirebaseCrashlytics.getInstance().recordException(Exception("Startover initialization fails with url ${it.second}"))
                ErrorActivity.startNewTask(requireContext(), it.first)
                // Finishing without setResult returns RESULT_CANCELED, so the caller's
                // handleResult finishes too.
                activity?.finish()
            })

            selection.observe(viewLifecycleOwner, Observer {
                activity?.run {
                    val data = Intent()
                    // A Kotlin Pair is Serializable, so getVideoSelection can read it back with
                    // getSerializable.
                    data.putExtra("ARG_VIDEO_TYPE_SELECTION", it)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
            actions.observe(viewLifecycleOwner, Observer { setupActions(it) })
        }
    }
}
