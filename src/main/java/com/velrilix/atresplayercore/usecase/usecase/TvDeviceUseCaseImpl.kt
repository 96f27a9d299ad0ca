/*
 * Detects TV device traits through the package manager of the injected context. The device check
 * asks for a system feature. The launcher check resolves the default home activity and compares
 * its package with a fixed name. Both Single variants compute their value when the method is
 * called.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import io.reactivex.Single
import javax.inject.Inject

class TvDeviceUseCaseImpl @Inject constructor(private val context: Context) : TvDeviceUseCase {
    override fun isAmazonDevice(): Single<Boolean> {
        // Single.just evaluates isAmazonDeviceSync immediately at call time, not on subscribe.
        return Single.just(isAmazonDeviceSync())
    }

    override fun isLeanbackLauncher(): Single<Boolean> {
        val leanbackLauncherIntent: Intent = Intent(Intent.ACTION_MAIN)
        leanbackLauncherIntent.addCategory(Intent.CATEGORY_HOME)
        val pm: PackageManager = context.getPackageManager()
        val activityInfo: ActivityInfo? =
            pm.resolveActivity(leanbackLauncherIntent, PackageManager.MATCH_DEFAULT_ONLY)
                ?.activityInfo
        // When no home activity resolves, the result is false rather than an error.
        if (activityInfo == null) return Single.just(false)
        return Single.just(("com.google.android.tvlauncher" == activityInfo.packageName))
    }

    override fun isAmazonDeviceSync(): Boolean {
        return context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")
    }

    companion object
}
