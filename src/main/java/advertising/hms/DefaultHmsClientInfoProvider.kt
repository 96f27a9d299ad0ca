/*
 * Answers HMS availability and advertising-ID requests by passing itself to the shared
 * HmsClientDefaults helpers. It adds no logic of its own.
 */
package advertising.hms

import android.content.Context

import com.velrilix.atresplayercore.data.entity.AdvertisingIdDTO

import javax.inject.Inject

class DefaultHmsClientInfoProvider @Inject constructor() : HmsClientInfoProvider {
    override fun isAvailable(context: Context): Boolean {
        return HmsClientInfoProvider.HmsClientDefaults.isHmsAvailable(this, context)
    }

    @Throws(Exception::class)
    override fun getAdvertisingId(context: Context): AdvertisingIdDTO {
        return HmsClientInfoProvider.HmsClientDefaults.fetchAdvertisingId(this, context)
    }
}
