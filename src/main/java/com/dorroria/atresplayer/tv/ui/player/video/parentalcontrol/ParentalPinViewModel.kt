/*
 * Links the PIN screen to its view model: it starts PIN validation and recovery, exposes results
 * and loading as LiveData, and tracks a successful recovery.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface ParentalPinViewModel {
    fun validatePin(pin: String, autoValidated: Boolean)
    fun getParentalResult() : MutableLiveData<ParentalControlStatus>
    fun getRecoverPinResult() : LiveData<Boolean>
    fun getLoading(): LiveData<Boolean>
    fun recoverPin()
    fun onRecoverSuccess()
}
