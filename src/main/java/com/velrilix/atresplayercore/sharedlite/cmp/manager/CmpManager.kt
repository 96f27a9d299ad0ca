/*
 * Declares a lifecycle-aware consent manager. It is set up with a context, device URLs, a consent
 * helper and a tracking callback, exposes consent state as LiveData, and can be asked to check or
 * open the consent prompt.
 */
package com.velrilix.atresplayercore.sharedlite.cmp.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.DefaultLifecycleObserver
import com.dordano.sibbocmp2.ConsentHelper
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome

interface CmpManager : DefaultLifecycleObserver {
    fun initialize(context: Context, deviceKey: CmpDeviceUrls)
    fun setConsentHelper(sibboCmp: ConsentHelper)
    fun setConsentCallback(trackConsent: () -> Unit)

    fun observeConsentVisible(): LiveData<Boolean>
    fun observeConsentGiven(): LiveData<Boolean>
    fun observeConsentStatus(): LiveData<ConsentCheckOutcome>
    fun observeConsentRequired(): LiveData<Boolean>

    /**
     * Both flags default to false, so a plain call neither forces opening nor marks the initial
     * banner.
     */
    fun checkCMP(forceOpen: Boolean = false, initialBanner: Boolean = false)

    @Deprecated("Metodo provisional mientra que sibbo nos da uno para obtener esto")
    fun getConsentString(context: Context): String?
}
