/*
 * Declares the calls the legal-and-privacy fragment makes on its ViewModel: login state and screen
 * tracking.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy

import androidx.lifecycle.LiveData

interface LegalAndPrivacyActions {
    fun loadLoginState()
    fun getLoggedIn(): LiveData<Boolean>
    fun trackDefaultLaunch()
    fun openLegalPage()
}
