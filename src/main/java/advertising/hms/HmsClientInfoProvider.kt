/*
 * Declares the contract for checking HMS availability and reading an advertising ID, with shared
 * default helpers that implementations can delegate to.
 */
package advertising.hms

import android.content.Context

import com.velrilix.atresplayercore.data.entity.AdvertisingIdDTO

interface HmsClientInfoProvider {
    fun isAvailable(context: Context): Boolean

    @Throws(Exception::class)
    fun getAdvertisingId(context: Context): AdvertisingIdDTO

    /**
     * Both helpers ignore their arguments. Availability is reported as false, and the ID fetch
     * throws an Exception on every call.
     */
    object HmsClientDefaults {
        fun isHmsAvailable(provider: HmsClientInfoProvider, context: Context): Boolean {
            return false
        }

        @Throws(Exception::class)
        fun fetchAdvertisingId(provider: HmsClientInfoProvider, context: Context): AdvertisingIdDTO {
            throw Exception("UNAVAILABLE HMS CLIENT INFO")
        }
    }
}
