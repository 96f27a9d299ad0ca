/*
 * Reports the screen width and height in pixels. On API level R and later it reads the current
 * window bounds from WindowManager, and earlier it falls back to the resources' display metrics.
 * On newer API levels either value is null when the WindowManager service is unavailable.
 */
package com.velrilix.payment.usecase

import android.content.Context
import android.os.Build
import android.view.WindowManager

class ScreenSize(private val mContext: Context) {

    fun getScreenWidth(): Int? {
        val screenWidth: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext.getSystemService(WindowManager::class.java)?.currentWindowMetrics?.bounds?.width()
        } else {
            mContext.resources.displayMetrics.widthPixels
        }
        return screenWidth
    }

    fun getScreenHeight(): Int? {
        val screenHeight: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext.getSystemService(WindowManager::class.java)?.currentWindowMetrics?.bounds?.height()
        } else {
            mContext.resources.displayMetrics.heightPixels
        }
        return screenHeight
    }

}
