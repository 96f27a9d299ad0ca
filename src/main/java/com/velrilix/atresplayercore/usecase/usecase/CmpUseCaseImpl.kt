/*
 * Answers consent-platform questions by reading device lists and consent data from the property
 * repository. The two device checks compare a fetched list with this device's SDK level or its
 * lowercased manufacturer and model. They turn a failed fetch into an empty list, so the answer is
 * false. Consent data is copied section by section into business objects.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.os.Build
import com.velrilix.atresplayercore.data.repository.PropertyRepository
import com.velrilix.atresplayercore.usecase.entity.SibboCmpAllConsentsBO
import com.velrilix.atresplayercore.usecase.entity.SibboCmpConsentBO
import io.reactivex.Observable
import javax.inject.Inject

class CmpUseCaseImpl @Inject constructor(
    private val propertiesRepository: PropertyRepository
) : SibboCmpUseCase {

    /**
     * Example: on API level 33 the list must contain the exact string "33"; entries like "33.0" do
     * not match.
     */
    override fun checkDeviceKey(deviceKey: String): Observable<Boolean> =
        propertiesRepository.getDeviceList(deviceKey).onErrorReturnItem(emptyList()).map { containsSdkVersion(it) }

    /**
     * Unlike the device checks, an error from getSibboCmpAllConsents reaches the subscriber.
     */
    override fun getSibboConsents(key: String): Observable<SibboCmpAllConsentsBO> =
        propertiesRepository.getSibboCmpAllConsents(key).map {
            // A missing section still becomes a SibboCmpConsentBO whose count and ids are both
            // null, never a null section.
            SibboCmpAllConsentsBO(
                purposeConsents = SibboCmpConsentBO(it.purposeConsents?.numberOfPurposes, it.purposeConsents?.ids),
                specialFeaturesOptions = SibboCmpConsentBO(
                    it.specialFeaturesOptions?.numberOfPurposes,
                    it.specialFeaturesOptions?.ids
                ),
                publisherCustomPurposes = SibboCmpConsentBO(
                    it.publisherCustomPurposes?.numberOfPurposes,
                    it.publisherCustomPurposes?.ids
                ),
                vendors = SibboCmpConsentBO(it.vendors?.numberOfPurposes, it.vendors?.ids)
            )
        }

    override fun isSibboConsentGranted(): Observable<Boolean> =
        propertiesRepository.getDevicesListCMPDisabled().onErrorReturnItem(emptyList()).map { containsDevice(it) }

    /**
     * Manufacturer and model are joined by one space and then lowercased, so list entries must be
     * lowercase to match.
     */
    private fun containsDevice(result: List<String>) =
        result.contains("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())

    private fun containsSdkVersion(result: List<String>) = result.contains(Build.VERSION.SDK_INT.toString())
}
