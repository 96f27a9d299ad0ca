/*
 * Reports whether the active connection is Wi-Fi or Ethernet, as the value string of the analytics
 * ConnectionType. On API 23 and later it reads the active network's transport capabilities;
 * earlier versions read the deprecated NetworkInfo type. Any other transport, no active network or
 * no ConnectivityManager yields null.
 */
package com.dorroria.atresplayer.tv.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.analytics.page.ConnectionType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkTypeProvider @Inject constructor(
    private val context: Context
) {
    fun getNetworkType(): String? {
        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    val networkCapabilities =
                        it.getNetworkCapabilities(it.activeNetwork)
                    when {
                        // Wi-Fi is tested first, so a network reporting both transports counts as
                        // WIFI.
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                            ConnectionType.WIFI
                        }
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> {
                            ConnectionType.ETHERNET
                        }
                        else -> null
                    }
                }
                else -> {
                    //deprecated platform versions check
                    @Suppress("DEPRECATION")
                    it.activeNetworkInfo?.type?.let { typeId ->
                        when (typeId){
                            ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
                            else -> null
                        }
                    }
                }
            }
        }?.let {
            // Maps the chosen ConnectionType to its value; a null from the branches above passes
            // through as null.
            it.value
        }
    }
}
