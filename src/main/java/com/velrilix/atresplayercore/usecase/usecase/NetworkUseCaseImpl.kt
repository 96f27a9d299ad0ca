/*
 * Answers two connectivity questions for an Android context. checkInternetReachable wraps a
 * blocking DNS lookup of a public host in a Single. isNetworkConnected reads the
 * ConnectivityManager, using the capabilities API on API 23 and later and the older network-info
 * API below it. Both connectivity helpers count only Wi-Fi, so a mobile-data-only connection
 * reports false.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.net.InetAddress
import java.net.UnknownHostException
import javax.inject.Inject

class NetworkUseCaseImpl @Inject constructor(private val context: Context) : NetworkUseCase {

    private fun ConnectivityManager.hasValidWifiNetwork(): Boolean {
        val capabilities = getNetworkCapabilities(activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private fun ConnectivityManager.isConnectedToWifiLegacy(): Boolean {
        val networkInfo = activeNetworkInfo
        return networkInfo?.isConnected == true &&
            networkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Resolves google.com and emits whether an address was obtained
     *
     * @param e [SingleEmitter]
     */
    @Throws(UnknownHostException::class)
    private fun pingGoogle(e: SingleEmitter<Boolean>) {
        // The lookup blocks and throws UnknownHostException when the name cannot be resolved.
        // Single.create passes that throw to subscribers as an error, not as false.
        val ipAddr: InetAddress = InetAddress.getByName("google.com")
        e.onSuccess(!TextUtils.isEmpty(ipAddr.hostAddress))
    }

    /** {@inheritDoc}  */
    override fun checkInternetReachable(): Single<Boolean> {
        // Nothing here sets a scheduler, so the lookup runs on whichever thread subscribes.
        return Single.create<Boolean> { e -> this.pingGoogle(e) }
    }

    override fun isNetworkConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cm.hasValidWifiNetwork()
        } else {
            cm.isConnectedToWifiLegacy()
        }
    }
}
