/*
 * Defines the view-model contract mapping an ErrorData and optional text id to observable ErrorVO
 * states.
 */
package com.dorroria.atresplayer.tv.ui.error

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.ErrorVO

interface ErrorStateProvider {
    fun observeErrorState(errorType: ErrorData, errorText: Int?): LiveData<ErrorVO>

    enum class ErrorAction {
        CLOSE, SETTINGS_DATETIME, SETTINGS_CONNECTION
    }
}
