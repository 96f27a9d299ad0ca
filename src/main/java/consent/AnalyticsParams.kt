/*
 * Builds the key-value parameter maps sent with ad requests: GDPR flags with the consent string,
 * and app and device identifiers chosen by whether the device has the Amazon Fire TV feature. Each
 * getter returns a new map, and consent checks are handed to AdobeConsentUtils.
 */
package consent

import android.content.Context
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import com.dordano.sibbocmp2.ConsentStatusHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsParams @Inject constructor(
    private val context: Context,
    private val consentHelper: ConsentStatusHelper,
    private val hardwareUseCase: TvDeviceUseCase,
    private val launchManager: AppConfig,
    private val adobeConsentUtils: AdobeConsentUtils
) {
    /**
     * Checks only the two consent strings, without the vendor check that hasAllConsents also
     * needs.
     */
    fun isConsentGranted(): Boolean {
        return adobeConsentUtils.hasPurposeConsents() && adobeConsentUtils.hasCustomConsents()
    }

    fun getGdprParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        params["_fw_gdpr"] = "1"
        // A null consent string is sent as an empty value, so the key is always present.
        params["_fw_gdpr_consent"] = consentHelper.getConsentString().orEmpty()

        return params
    }

    fun getDeviceParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        // The bundle and the store URL each query the device use case separately, and both pick
        // from the same feature check.
        params["_fw_app_bundle"] = if (hardwareUseCase.hasAmazonFireTvFeature()) {
            "B07F1P6DCN"
        } else {
            "com.dorroria.atresplayer.tv"
        }
        params["_fw_app_store_url"] = if (hardwareUseCase.hasAmazonFireTvFeature()) {
            "https://www.amazon.es/Velrilix-Atresplayer/dp/B07F1P6DCN"
        } else {
            "https://play.google.com/store/apps/details?id=com.dorroria.atresplayer.tv"
        }
        // The device type is always reported as Connected TV, whatever the hardware.
        params["_fw_devicetype"] = DeviceType.TV.value

        return params
    }

    /**
     * Each value is the exact text sent as the device type parameter.
     */
    private enum class DeviceType(var value: String) {
        DETECTED("Detect from UA"),
        PC("2-Personal Computer"),
        TV("3-Connected TV"),
        PHONE("4-Phone"),
        TABLET("5-Tablet"),
        BOX("7-Set Top Box")
    }

    companion object Factory {
        private val excludedIds = listOf(89, 1126)
    }
}
