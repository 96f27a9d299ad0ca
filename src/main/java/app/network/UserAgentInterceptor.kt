/*
 * Builds a User-Agent string once, at construction, from a prefix plus the installed app's version
 * name, then sets it on every request that passes through the OkHttp chain.
 */
package app.network

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context, private val userAgentConstant: String?) : Interceptor {

    companion object {
        const val USER_AGENT_HEADER = "User-Agent"
    }

    private var userAgent: String = ""

    init {
        userAgent = buildUserAgent(context)
    }

    private fun buildUserAgent(context: Context): String = buildString {
        // A null userAgentConstant makes the !! throw; the exception is logged and the fixed
        // fallback prefix is used instead.
        try {
            append(userAgentConstant!!)
        } catch (e: Exception) {
            Logger2.debugLogger.e(e)
            append("atresplayer-native-")
        }
        append(getAppVersionName(context))
    }

    private fun getAppVersionName(context: Context): String =
            try {
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger2.debugLogger.e(e)
                ""
            }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any User-Agent already on the request rather than adding a second one.
        requestBuilder.header(USER_AGENT_HEADER, userAgent)
        return chain.proceed(requestBuilder.build())
    }

}
