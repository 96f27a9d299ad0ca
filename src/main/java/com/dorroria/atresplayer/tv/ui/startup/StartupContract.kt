package com.dorroria.atresplayer.tv.ui.startup

import androidx.lifecycle.LiveData
import app.model.ErrorType

interface StartupContract {

	val isStartupFinished: LiveData<Boolean>
	val error: LiveData<ErrorType>
	/**
	 * True when the first access is to be shown; posted just before startup reports finished.
	 */
	val connectionStatus: LiveData<Boolean>
	/**
	 * Passing true skips only the version-control check, not other steps.
	 */
	fun start(skipVersionValidation: Boolean)

}
