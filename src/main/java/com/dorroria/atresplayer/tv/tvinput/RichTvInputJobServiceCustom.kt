/*
 * Runs the EPG sync job, first syncing programs through the injected TifPresenter and only then
 * handing control to the base sync job. Channels and programs requested through the overridden
 * hooks come from the same presenter. If the program sync fails, the job ends without
 * rescheduling. A local broadcast then reports an error kind, chosen by exception type, to
 * listeners in this process. onStopJob and onDestroy drop any pending sync work.
 */
package com.dorroria.atresplayer.tv.tvinput

import android.app.job.JobParameters
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.usecase.usecase.tif.TIFUseCaseImpl
import com.google.android.media.tv.companionlibrary.ads.CustomEpgSyncWithAdsJobService
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.util2.logError
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RichTvInputJobServiceCustom : CustomEpgSyncWithAdsJobService() {

    @Inject
    lateinit var tifPresenter: TifPresenter

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // Injection runs after super.onCreate and before any job starts, since every override
        // below reads the lateinit tifPresenter.
        AndroidInjection.inject(this)
    }

    override fun getChannels(): MutableList<Channel> {
        return tifPresenter.getChannels()
    }

    override fun getOriginalProgramsForChannel(channelUri: Uri?, channel: Channel?, startMs: Long, endMs: Long): MutableList<Program> {
        return tifPresenter.getProgramsForChannel(channel, startMs, endMs)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger2.tag(TAG).debug("Start Job")
        // Waits one second, runs syncPrograms on the io scheduler, then returns to this thread's
        // looper. Success hands the job to the base onStartJob. Failure reports the error,
        // finishes the job with no reschedule and logs it.
        disposables.add(
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .flatMapCompletable { tifPresenter.syncPrograms() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                        .subscribe({
                            Logger2.tag(TAG).debug("Start Job Successful")
                            super.onStartJob(params)
                        }, {
                            reportError(it)
                            jobFinished(params, false)
                            logError(it)
                        })
        )
        // Returning true tells the system the job keeps running after this method returns; the
        // chain above ends it later.
        return true
    }

    override fun onDestroy() {
        Logger2.tag(TAG).debug("on Destroy")
        clearDisposables()
        super.onDestroy()
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Logger2.tag(TAG).debug("Stop Job")
        // Uses clear rather than dispose, so the same container still accepts work if a job starts
        // again.
        disposables.clear()
        return super.onStopJob(params)
    }

    private fun reportError(throwable: Throwable) {
        // REQUIRED_PAID and ERROR_LIVE map to the premium extra, ERROR_REGISTERED maps to login,
        // and the Amazon device error gets its own extra. Every other error maps to unknown.
        when (throwable) {
            is VisibilityApiException -> {
                when(throwable.error) {
                    VisibilityApiException.ErrorType.REQUIRED_PAID, VisibilityApiException.ErrorType.ERROR_LIVE -> {
                        sendErrorBroadcast("RICH_TV_INPUT_PREMIUM_EXTRA")
                    }
                    VisibilityApiException.ErrorType.ERROR_REGISTERED -> {
                        sendErrorBroadcast("RICH_TV_INPUT_LOGIN_EXTRA")
                    }
                    else -> sendErrorBroadcast("RICH_TV_INPUT_UNKNOWN_EXTRA")
                }
                return
            }
            is TIFUseCaseImpl.AmazonDeviceException -> {
                sendErrorBroadcast("RICH_TV_INPUT_AMAZON_EXTRA")
            }
            else -> {
                sendErrorBroadcast("RICH_TV_INPUT_UNKNOWN_EXTRA")
            }
        }
    }

    private fun clearDisposables() {
        Logger2.tag(TAG).debug("clear Composite Disposable")
        disposables.clear()
        // After dispose, anything added later is disposed at once, so this runs only on destroy.
        disposables.dispose()
    }

    private fun sendErrorBroadcast(errorExtra: String) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process see it.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("RICH_TV_INPUT_BROADCAST_RECEIVER").putExtra("RICH_TV_INPUT_ERROR_EXTRA", errorExtra))
    }

    companion object {
        private val TAG: String = RichTvInputJobServiceCustom::class.java.name
    }
}
