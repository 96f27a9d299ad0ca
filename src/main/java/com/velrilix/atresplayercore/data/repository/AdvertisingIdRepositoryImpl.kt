/*
 * Resolves the device advertising id once, stores it in the shared AdvertisingIdData holder and
 * then serves new AdvertisingIdDTO objects built from that stored value. The source is picked in
 * order: on Fire TV the Amazon secure setting, else the HMS provider when available (with Google
 * as backup if it throws), else the Google client, and on any exception the ANDROID_ID setting.
 * getAdvertisingId works synchronously and returns null on failure, while fetchAdvertisingId and
 * refreshAdvertisingId do the work on subscription and report failure through onError. Once a
 * value is stored, none of the three methods queries a source again.
 */
package com.velrilix.atresplayercore.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.velrilix.atresplayercore.data.entity.AdvertisingIdData
import com.velrilix.atresplayercore.data.entity.AdvertisingIdDTO
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import advertising.hms.HmsClientInfoProvider
import io.reactivex.Single
import javax.inject.Inject
import logging.Logger2

class AdvertisingIdRepositoryImpl @Inject constructor(
    private val hmsServices: HmsClientInfoProvider,
    private val advertisingIdData: AdvertisingIdData,
    private val context: Context
) : AdvertisingIdRepository {

    /**
     * Any exception during resolution becomes null, so callers must handle a missing id.
     */
    override fun getAdvertisingId(): AdvertisingIdDTO? {
        return try {
            resolveAdvertisingId()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resolution runs when subscribed, on the subscriber's thread; the Google client is known to
     * refuse the main thread.
     */
    override fun fetchAdvertisingId(): Single<AdvertisingIdDTO> {
        return Single.create<AdvertisingIdDTO> { emitter ->
            try {
                emitter.onSuccess(resolveAdvertisingId())
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Even here an already stored id is returned without a new lookup.
     */
    override fun refreshAdvertisingId(): Single<AdvertisingIdDTO> {
        return Single.create<AdvertisingIdDTO> { emitter ->
            try {
                emitter.onSuccess(resolveAdvertisingIdWithFallback())
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun resolveAdvertisingId(): AdvertisingIdDTO {
        if (advertisingIdData.advertisingIdDTO == null) {
            var idDTO = fetchAdvertisingId2()
            // A blank result from the chosen source falls back to ANDROID_ID.
            if (idDTO.id.isBlank()) {
                idDTO = fetchAndroidIdAdvertisingId()
            }
            advertisingIdData.advertisingIdDTO = idDTO
        }
        // Callers get a new AdvertisingIdDTO built from the stored value, not the stored instance.
        return AdvertisingIdDTO(advertisingIdData.advertisingIdDTO!!)
    }

    private fun resolveAdvertisingIdWithFallback(): AdvertisingIdDTO {
        if (advertisingIdData.advertisingIdDTO == null) {
            var idDTO = fetchAdvertisingId2()
            // Besides a blank id, this also falls back when the id equals the all-zero string that
            // fetchGoogleAdvertisingId puts in for a null id.
            if (idDTO.id.isEmpty() || idDTO.id.isBlank() || idDTO.id == "00000000-0000-0000-0000-000000000000") {
                idDTO = fetchAndroidIdAdvertisingId()
            }
            advertisingIdData.advertisingIdDTO = idDTO
        }
        return AdvertisingIdDTO(advertisingIdData.advertisingIdDTO!!)
    }

    private fun fetchAdvertisingId2(): AdvertisingIdDTO {
        return try {
            if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                fetchFireTvAdvertisingId()
            } else if (hmsServices.isAvailable(context)) {
                // runCatching catches any Throwable from the HMS call and falls back to the Google
                // id.
                runCatching { hmsServices.getAdvertisingId(context) }
                    .getOrElse { fetchGoogleAdvertisingId() }
            } else {
                fetchGoogleAdvertisingId()
            }
        } catch (e: Exception) {
            // Errors from the Fire TV or Google lookups end up here and give the ANDROID_ID
            // result.
            fetchAndroidIdAdvertisingId()
        }
    }

    private fun fetchFireTvAdvertisingId(): AdvertisingIdDTO {
        Logger2.instance.log(this::class.java.canonicalName, "This is a Fire TV device.")
        val amazonAdvertisingId: String = Settings.Secure.getString(
            context.contentResolver,
            "advertising_id"
        )
        return AdvertisingIdDTO(
            amazonAdvertisingId,
            AdvertisingIdDTO.AdvertisingIdType.AMAZON
        )
    }

    private fun fetchGoogleAdvertisingId(): AdvertisingIdDTO {
        Logger2.instance.log(this::class.java.canonicalName, "This is not an Android TV device.")
        // A null id from the client is replaced by the all-zero string, typed GOOGLE.
        val googleAdvertisingId = AdvertisingIdClient
            .getAdvertisingIdInfo(context).id ?: "00000000-0000-0000-0000-000000000000"
        return AdvertisingIdDTO(
            googleAdvertisingId,
            AdvertisingIdDTO.AdvertisingIdType.GOOGLE
        )
    }

    @SuppressLint("HardwareIds")
    private fun fetchAndroidIdAdvertisingId(): AdvertisingIdDTO {
        Logger2.instance.log(this::class.java.canonicalName, "Last chance, UUID advertisingIdDTO.")
        val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return AdvertisingIdDTO(
            androidId,
            AdvertisingIdDTO.AdvertisingIdType.UUID
        )
    }
}
