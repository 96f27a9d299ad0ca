package com.dorroria.atresplayer.tv.ui.startup

import androidx.lifecycle.LiveData
import app.model.ErrorType

interface StartupContract {

	fun isStartupFinished(): LiveData<Boolean>
	fun getError(): LiveData<ErrorType>
	fun getConnectionStatus(): LiveData<Boolean>
	/**
	 * Passing true skips only the version-control check, not other steps.
	 */
	fun start(skipVersionValidation: Boolean)

}
