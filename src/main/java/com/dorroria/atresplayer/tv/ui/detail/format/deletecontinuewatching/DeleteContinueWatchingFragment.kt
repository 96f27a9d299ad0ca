/*
 * Leanback guided-step screen that asks the user to confirm deleting continue-watching progress.
 * Dagger injects the view-model factory, and the presenter supplies the two actions and receives
 * the clicked one. The fragment observes the presenter's boolean LiveData to set the host
 * activity's result and finish it. Action ids are UserAction ordinals, which ties the action list,
 * the click handler and the enum order together.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class DeleteContinueWatchingFragment : GuidedStepSupportFragment(), HasAndroidInjector {

    companion object {
        /**
         * Declaration order matters: ordinals become action ids and positions, and clicks are
         * mapped back by indexing values().
         */
        enum class UserAction { OK, CANCEL }

        fun newInstance(): DeleteContinueWatchingFragment {
            return DeleteContinueWatchingFragment()
        }
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var presenter: DeleteContinueWatchingPresenter

    /**
     * Injection and the presenter lookup come before super.onCreate, because
     * GuidedStepSupportFragment builds its actions during creation through onCreateActions, which
     * reads presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        presenter = ViewModelProvider(
            this,
            viewModelFactory
        ).get(DeleteContinueWatchingViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        // Each VO's id becomes the action id and its position sets the insert index, so with OK=0
        // and CANCEL=1 the list ends as OK then CANCEL. A null description leaves the action
        // without one.
        presenter.getActions().forEach {
            val action = GuidedAction.Builder(activity)
                .id(it.id.toLong())
                .title(getString(it.title))
                .apply { it.description?.let { descriptionRes -> description(getString(descriptionRes)) } }
                .build()
            actions.add(it.position, action)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.delete_continue_watching_title),
            getString(R.string.delete_continue_watching_message),
            "",
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_continue_watching)
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // The action id is used as an index into UserAction.values(), so id 1 maps to CANCEL, and
        // an id outside the enum's range would throw.
        presenter.submitUserAction(Companion.UserAction.values()[action.id.toInt()])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the presenter posts a choice: true sets RESULT_OK and false sets
        // RESULT_CANCELED, then the host activity finishes. Using viewLifecycleOwner stops
        // delivery once the view is destroyed.
        presenter.getDeleteContinueWatching().observe(viewLifecycleOwner) { deleteContinueWatching ->
            with(this.activity) {
                this?.setResult(if (deleteContinueWatching) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                this?.finish()
            }
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }
}
