/*
 * Contract for a legal-text screen: request a text by type, then observe the loaded text or an
 * error.
 */
package com.dorroria.atresplayer.tv.ui.legal

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.LegalTextModel
import app.model.LegalType

interface LegalView {
    fun loadLegalText(legalType: LegalType)
    fun getLegalText(): LiveData<LegalTextModel>
    fun getError(): LiveData<ErrorData>
}
