/*
 * View model behind the confirmation. It lists the OK and CANCEL actions and turns a submitted
 * UserAction into a boolean the fragment observes.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ActionGuidanceVO
import com.dorroria.atresplayer.tv.R
import javax.inject.Inject

class DeleteContinueWatchingViewModel @Inject constructor() : ViewModel(),
    DeleteContinueWatchingPresenter {

    private val deleteContinueWatching = MutableLiveData<Boolean>()

    override fun submitUserAction(userAction: DeleteContinueWatchingFragment.Companion.UserAction) {
        // Only OK yields true, and CANCEL yields false. Assigning value must happen on the main
        // thread.
        deleteContinueWatching.value =
            userAction == DeleteContinueWatchingFragment.Companion.UserAction.OK
    }

    override fun getDeleteContinueWatching(): MutableLiveData<Boolean> {
        return deleteContinueWatching
    }

    override fun getActions(): List<ActionGuidanceVO> {
        // Each VO uses the enum ordinal as both id and position, so OK is id 0 at position 0 and
        // CANCEL is id 1 at position 1. The description slot is null.
        return mutableListOf<ActionGuidanceVO>().apply {
            val ok = DeleteContinueWatchingFragment.Companion.UserAction.OK
            add(ActionGuidanceVO(ok.ordinal, R.string.delete_continue_watching_ok_message, null, ok.ordinal))
            val cancel = DeleteContinueWatchingFragment.Companion.UserAction.CANCEL
            add(ActionGuidanceVO(cancel.ordinal, R.string.delete_continue_watching_cancel_message, null, cancel.ordinal))
        }
    }
}
