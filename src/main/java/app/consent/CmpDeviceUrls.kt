/*
 * Holds a pair of remote-config keys for each device form, one for consent disabling and one for
 * consents; tablet reuses the mobile consent key.
 */
package app.consent

enum class CmpDeviceUrls(
    val cmpDisableKey: String,
    val cmpConsentKey: String
) {
    CMP_DEVICE_TV_URLS(
        cmpDisableKey = "cmpDisable.androidTV",
        cmpConsentKey = "cmpConsents.androidTV"
    ),
    CMP_DEVICE_MOBILE_URLS(
        cmpDisableKey = "cmpDisable.androidPhone",
        cmpConsentKey = "cmpConsents.androidMobile"
    ),
    CMP_DEVICE_TABLET_URLS(
        cmpDisableKey = "cmpDisable.androidTablet",
        cmpConsentKey = "cmpConsents.androidMobile"
    )
}
