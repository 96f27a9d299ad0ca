/*
 * Decides whether a Cast launch request may start this TV receiver by comparing the sender's user
 * with the account signed in on the TV. Before answering, it records a device-type metric value
 * taken from the request's credentials type. It then builds a one-off HTTP client whose cookie jar
 * holds the request's credentials as the session. It asks the account service for that session's
 * user and reads the local account's user data. The blocking work runs on an RxJava IO thread, and
 * its result completes the returned Task.
 */
package com.dorroria.atresplayer.tv.chromecast

import android.content.Context
import app.auth.AccountUserDataReader
import app.model.DeviceType
import app.network.InterceptorModule
import app.network.SessionCookieJar
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.AppModule2
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.di.CookieModule
import com.velrilix.atresplayercore.data.di.NetworkModule
import com.velrilix.atresplayercore.data.di.ApiModule as ServiceModule
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.repository.AuthApi
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCaseImpl
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.Executor

class CastLaunchRequestChecker(val context: Context) : CastReceiverOptions.LaunchRequestChecker {

    /**
     * Returns a fresh non-persistent jar. When credentials are present, their string is saved as
     * the session; with none, the jar stays empty. A null jar from the provider is passed through
     * as it is.
     */
    private fun createCookieModule(credentials: CredentialsData?): SessionCookieJar? =
        CookieModule().provideNoPersistentCookie()?.also { cookieManager ->
            credentials?.credentials?.let { cookieManager.saveSession(it) }
        }

    /**
     * Assembled anew on every call, so each launch check carries only the cookies built from that
     * request's credentials.
     */
    private fun createProvideHttpClient(networkModule: NetworkModule, credentials: CredentialsData?): OkHttpClient =
        networkModule.provideUnsafeClient(
            unsafeBuilder = networkModule.provideUnsafeBuilder(),
            interceptor = InterceptorModule().provideLogInterceptor(),
            interceptorUserAgent = createUserAgentInterceptor(networkModule, AppModule2()),
            requestInterceptor = NetworkModule().provideRequestInterceptor(),
            cookieJar = createCookieModule(credentials),
            cache = networkModule.provideCache(context)
        )

    /**
     * The user agent string depends on whether TvDeviceUseCaseImpl reports an Amazon device.
     */
    private fun createUserAgentInterceptor(networkModule: NetworkModule, appModule: AppModule2): Interceptor =
        networkModule.provideUserAgentInterceptor(
            context = context,
            userAgentConstant = appModule.provideUserAgent(
                context,
                appModule.provideIsAmazon(TvDeviceUseCaseImpl(context))
            )
        )

    private fun getRetrofitService(credentials: CredentialsData?): AuthApi {
        val retrofitModule = NetworkModule()
        return ServiceModule().provideLoginService(
            retrofitModule.provideUnsafeRetrofitAccount(createProvideHttpClient(retrofitModule, credentials))
        )
    }

    /**
     * getMe goes out through the client built above, so the user returned is the one the sender's
     * session cookie identifies.
     */
    private fun getUserDataForCredentials(credentials: CredentialsData?): Observable<UserDataDTO> {
        // Logs only whether a token exists: a redacted marker when present, and null when
        // credentials or their string are missing.
        Logger2.tag("UserDataChromecast").d("token ${credentials?.credentials?.let { "<redacted>" }}")
        val retrofit = getRetrofitService(credentials)
        return retrofit.getMe()
    }

    /**
     * The inner lambda ends in an assignment and so yields Unit. A null credentialsType therefore
     * makes the outer let yield null, and that case also falls into the run branch, logging that
     * no credentials are available.
     */
    private fun storeChromecastDeviceType(request: CastLaunchRequest) {
        request.credentialsData?.let {
            it.credentialsType?.let { type ->
                Logger2.tag("chromecast").info("Device connected: $type")
                // Stores the metricValue of the first DeviceType whose deviceType equals the
                // credentials type; when no entry matches, the fallback string is stored instead.
                AppConfig.lastCampaign = DeviceType.values()
                    .firstOrNull { deviceType ->
                        deviceType.deviceType == type
                    }?.metricValue
                    ?: "no aplica"
            }
        } ?: run {
            Logger2.tag("chromecast").info("No credentials available")
            AppConfig.lastCampaign = "no aplica"
        }
    }

    /**
     * The device type is recorded on the caller's thread before the Task starts, so
     * AppConfig.lastCampaign is already set when this method returns.
     */
    override fun checkLaunchRequestSupported(launchRequest: CastLaunchRequest): Task<Boolean> {
        storeChromecastDeviceType(launchRequest)
        // The Executor hands the callable to Schedulers.io(), so the account read and the blocking
        // network call stay off the calling thread.
        return Tasks.call(Executor { Schedulers.io().scheduleDirect(it) }) {
            val accountType = context.getString(R.string.a3player_account_type)
            val localUserData =
                AccountUserDataReader(context, accountType).readUserData()
            // Any error from the request is replaced by a freshly constructed UserDataDTO, so the
            // Task finishes with the comparison below instead of failing.
            val castUserData = getUserDataForCredentials(launchRequest.credentialsData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .firstOrError()
                .onErrorReturnItem(UserDataDTO())
                .blockingGet()
            // Accepted when the sender has no user id or the same one as the TV account
            val result: Boolean = castUserData.id == null || castUserData.id == localUserData?.id
            Logger2.tag("UserDataChromecast").d("Credentials $castUserData")
            Logger2.tag("UserDataChromecast").d("TV $localUserData")
            result
        }
    }
}
