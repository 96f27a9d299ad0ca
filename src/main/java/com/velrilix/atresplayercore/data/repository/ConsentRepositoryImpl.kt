package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.SibboCmpAllConsentsDTO
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import logging.Logger2

/**
 * Creates a new repository implementation.
 *
 */
class ConsentRepositoryImpl @Inject constructor(
    /**
     * The property service.
     */
    private val propertiesService: PropertyService
) : PropertyRepository {

    /*
    Cache
    */
    private var cmpVersionDisableList = emptyList<String>()
    /**
     * An empty list means not yet loaded, so an empty result from the service is fetched again on
     * every call.
     */
    private var cmpDisableList = emptyList<String>()

    // All consents cache
    companion object {
        // Held in the companion, so one value is shared by all instances for the life of the
        // process.
        private var sibboCmpConsents: SibboCmpAllConsentsDTO? = null
    }

    /**
     * Gets numeric property.
     *
     * @param platform the platform
     * @return the numeric property
     */
    override fun getNumericProperty(platform: String): Single<Double> {
        // Example: platform "android" reads the property "freewheelBitrate.android".
        return propertiesService.getNumericProperty("freewheelBitrate." + platform)
    }

    /**
     * Gets sibbo cmp all consents.
     *
     * @return the sibbo cmp all consents
     */
    override fun getSibboCmpAllConsents(key: String): Observable<SibboCmpAllConsentsDTO> {
        // The cache is filled only when the service emits, and it ignores key: a later call with
        // another key gets the stored consents.
        Logger2.instance.log("CMP -> sibboCmpProperties cache -> $sibboCmpConsents")
        val cachedConsents = sibboCmpConsents
        return when (cachedConsents) {
            null -> propertiesService.getSibboCmpAllConsents(key).doOnNext {
                sibboCmpConsents = it
            }

            else -> Observable.just(cachedConsents)
        }
    }

    override fun getExcludedDeeplinks(): Observable<List<String>> {
        return propertiesService.getExcludedDeeplinks()
    }

    /**
     * Gets the freewheel disable property of the platform.
     *
     * @param platform the platform
     * @return the observable
     */
    override fun isPlatformEnabled(platform: String): Observable<Boolean> {
        // Emits the freewheelDisable.<platform> flag as read, without negating it.
        return propertiesService.getBooleanProperty("freewheelDisable." + platform)
    }

    /**
     * Gets device list.
     *
     * @param deviceKey the device key
     * @return the device list
     */
    override fun getDeviceList(deviceKey: String): Observable<List<String>> {
        // The cached list is not tied to deviceKey; after the first non-empty load every key gets
        // that list.
        return when {
            cmpVersionDisableList.isEmpty() -> {
                propertiesService.getStringListProperty(deviceKey).map { newCmpVersionDisableList ->
                    cmpVersionDisableList = newCmpVersionDisableList
                }.flatMap {
                    Observable.just(cmpVersionDisableList)
                }
            }
            else -> Observable.just(cmpVersionDisableList)
        }
    }

    /**
     * Gets devices list cmp disabled.
     *
     * @return the devices list cmp disabled
     */
    override fun getDevicesListCMPDisabled(): Observable<List<String>> {
        return when {
            cmpDisableList.isEmpty() -> propertiesService.getDevicesListCMPDisabled()
                .map { newCmpDisableList ->
                    cmpDisableList = newCmpDisableList
                }.flatMap {
                    Observable.just(cmpDisableList)
                }

            else -> Observable.just(cmpDisableList)
        }
    }

    /**
     * Gets ateme disable
     *
     * @return the ateme disable
     */
    override fun getAtemeDisableProperty(): Observable<HashMap<String, Boolean>> {
        return propertiesService.getAtemeDisableProperty()
    }
}
