package com.dorroria.atresplayer.tv

import android.app.Application
import com.dorroria.atresplayer.tv.di.DaggerAppComponent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.payment.PaymentValidatePurchasePendingJobService
import com.dorroria.atresplayer.tv.util.Foreground
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import com.velrilix.atresplayercore.sharedlite.comscore.manager.ComscoreDataSource
import com.comscore.Analytics
import com.google.android.gms.cast.tv.CastReceiverContext
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

/**
 * Builds the app's Dagger graph and injects activities, fragments, services and receivers through
 * it. Also starts what the rest of the app takes as started: logging, the cast receiver, the
 * foreground timers and the comScore user labels.
 */
class MyApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var profileBackgroundManager: ProfileBackgroundManager

    @Inject
    lateinit var launchMetrics: AppConfig

    @Inject
    lateinit var comscoreDataSource: ComscoreDataSource

    private val foreground = Foreground()

    override fun onCreate() {
        super.onCreate()
        // Logger2 writes through Timber, so the tree is planted before anything logs.
        Timber.plant(Timber.DebugTree())

        DaggerAppComponent.builder().create(this).inject(this)

        // PlayerActivity, HomeActivity and VideoFragment take the receiver from getInstance.
        CastReceiverContext.initInstance(this)

        foreground.register(this)
        foreground.addListener(object : Foreground.ForegroundListener {
            override fun onBecameForeground() {
                profileBackgroundManager.startForegroundTimer()
                launchMetrics.setBecameForeground(true)
            }

            override fun onBecameBackground() {
                profileBackgroundManager.startBackgroundTimer()
            }
        })

        // The user labels go with every comScore event; they follow login and logout.
        comscoreDataSource.fetchUserParams { labels ->
            Analytics.getConfiguration().addPersistentLabels(labels)
        }

        // Store purchases the backend has not yet confirmed are validated again in the background.
        PaymentValidatePurchasePendingJobService.scheduleJob(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
