package com.dorroria.atresplayer.tv.ui.profiles.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Carries a dismissal signal: dismiss sets Unit on a private MutableLiveData that observeDismissed
 * exposes read-only.
 */
class ProfileDialogViewModel @Inject constructor() : ViewModel() {

    private val dismissTrigger = MutableLiveData<Unit>()
    private val dismissed: LiveData<Unit> = dismissTrigger

    fun observeDismissed(): LiveData<Unit> = dismissed

    fun dismiss() {
        // setValue requires the main thread.
        dismissTrigger.setValue(Unit)
    }

}
