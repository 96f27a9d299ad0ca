/*
 * Runs the recommender job. Once the service is created and injected, each start checks whether
 * the device uses the leanback launcher and, only in that case, asks RecommendationPublisher to
 * publish recommendations.
 */
package com.dorroria.atresplayer.tv.recommendations

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.util2.logError

class RecommenderJobService : JobService() {

    @Inject lateinit var recommender: RecommendationPublisher
    @Inject lateinit var hardwareUseCase: TvDeviceUseCase

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit fields before onStartJob can read them.
        AndroidInjection.inject(this)
    }

    @SuppressLint("CheckResult")
    override fun onStartJob(params: JobParameters?): Boolean {
        Logger2.debugLogger.verbose("onStartJob Recommender")
        // A false result is filtered out, so the chain completes without publishing and still
        // takes the success path.
        hardwareUseCase.isLeanbackLauncher()
            .filter { it }
            .flatMapCompletable { recommender.recommend() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger2.debugLogger.info("Recommendation completed successfully")
                jobFinished(params, false)
            }) { error ->
                logError(error)
                jobFinished(params, false)
            }
        // Returning true keeps the job open until jobFinished is called from either callback. Both
        // callbacks pass false, so neither outcome asks for a backoff retry.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
