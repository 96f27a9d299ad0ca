/*
 * Hands out the Adobe identifier from the launch configuration only when the consent helper
 * reports vendor 1 as consented, and null otherwise.
 */
package consent

import android.content.Context
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dordano.sibbocmp2.ConsentStatusHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LaunchConsentProvider @Inject constructor(
    private val context: Context,
    private val consentHelper: ConsentStatusHelper,
    private val launchManager: AppConfig,
) {
    /**
     * A null status counts the same as false here, so the identifier is held back until consent is
     * confirmed.
     */
    fun getConsentedValue() = if (consentHelper.getConsentVendorStatus(1) == true) {
        launchManager.getAdobeId()
    } else {
        null
    }

    companion object Factory {
        private val consentPurposeIds = listOf(1, 6, 8, 9)
        private val consentVendorIds = listOf(0, 1, 6, 8, 9)
        private val consentFeatureIds = listOf(2, 3)
    }
}
