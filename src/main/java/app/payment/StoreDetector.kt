/*
 * Detects which app store is on the device by checking whether known store packages are installed
 * and enabled. The checks run in a fixed priority order, so the first match wins. The result can
 * also be narrowed to the payment library's store type.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageManager
import javax.inject.Inject

class StoreDetector @Inject constructor(private val context: Context) {

    private fun isGooglePlayInstalled(): Boolean {
        val pm = context.packageManager
        val appInfo = "com.android.vending"
        return isPackageEnabled(appInfo, pm)
    }

    private fun isAmazonInstalled(): Boolean {
        val pm = context.packageManager
        val appInfo = "com.amazon.venezia"
        return isPackageEnabled(appInfo, pm)
    }

    private fun isHuaweiInstalled(): Boolean {
        val pm = context.packageManager
        val appInfo = "com.huawei.appmarket"
        return isPackageEnabled(appInfo, pm)
    }

    /**
     * A missing package throws NameNotFoundException and counts as absent, and an installed but
     * disabled package also gives false.
     */
    private fun isPackageEnabled(packageName: String, pm: PackageManager): Boolean {
        return try {
            pm.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun detectStore(): StoreType {
        return when {
            isGooglePlayInstalled() -> StoreType.GOOGLE
            isAmazonInstalled() -> StoreType.AMAZON
            isHuaweiInstalled() -> StoreType.HUAWEI
            else -> StoreType.OTHER
        }
    }

    /**
     * HUAWEI and OTHER both map to null, so callers get no payment store type for them.
     */
    fun toPaymentStoreType(): app.payment2.StoreType? {
        return when (detectStore()) {
            StoreType.GOOGLE -> app.payment2.StoreType.GOOGLE
            StoreType.AMAZON -> app.payment2.StoreType.AMAZON
            else -> null
        }
    }

    companion object

}
