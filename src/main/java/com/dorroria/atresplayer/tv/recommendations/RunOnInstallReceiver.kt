/*
 * Receives a broadcast and sets up the app's TV background work: the EPG sync, the daily
 * recommender job and, on API 26 and above, a preview channel. onReceive first injects the Context
 * field that the channel and job helpers read, then schedules the EPG sync the same way
 * BootUpActivity does. Below API 26 only the recommender job is added. From API 26 on, the channel
 * table is queried, and the preview channel is inserted when no row comes back or the query
 * returns null; the recommender job is scheduled after that.
 */
package com.dorroria.atresplayer.tv.recommendations

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.live.RichTvInputService
import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom
import com.google.android.media.tv.companionlibrary.sync.CustomEpgSyncJobService
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import logging.Logger2

class RunOnInstallReceiver : BroadcastReceiver() {

    /**
     * Lateinit: reading it before AndroidInjection.inject runs in onReceive throws.
     */
    @Inject lateinit var context: Context
    private val disposables = CompositeDisposable()

    companion object {
        // Same id as in BootUpActivity, so whichever receiver schedules last replaces the other's
        // pending recommender job.
        private const val JOB_ID = 222
        private const val ONE_MINUTE_IN_MS = 60000L
        private const val ONE_DAY_IN_MS = 86400000L
        private const val TAG = "RunOnInstallReceiver"
    }

    /**
     * Inserts one channel row through the content resolver and takes its id from the returned URI.
     * It then stores the launcher icon as the channel logo and asks for the channel to be made
     * browsable. If the insert returns no URI, both of those steps are skipped.
     */
    private fun insertPreviewProgram() {
        val builder = Channel.Builder()
        builder.setType("TYPE_PREVIEW")
            .setDisplayName(context.resources.getString(R.string.recommendations_highlights_title))
            .setAppLinkUri(Uri.parse("https://www.video-portal.example/"))
        val channel = builder.build()
        val channelUri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI,
            channel.toContentValues())
        val channelId = channelUri?.let { ContentUris.parseId(it) }
        channelId?.let {
            ChannelLogoUtils.storeChannelLogo(context, it, loadIconBitmap(R.mipmap.ic_launcher_icon))
            TvContractCompat.requestChannelBrowsable(context, it)
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap, with bounds set to
     * cover it fully; a 96×96 drawable, for example, gives a 96×96 bitmap.
     */
    private fun loadIconBitmap(@DrawableRes id: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, id)
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Same lookup as in BootUpActivity: the stored EPG input id, or RichTvInputService's flattened
     * short component name if none is stored.
     */
    private fun getInputId(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(
            CustomEpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE)
        var inputId = sharedPreferences
            .getString(CustomEpgSyncJobService.BUNDLE_KEY_INPUT_ID, null)
        if (inputId == null) {
            inputId = ComponentName(context,
                RichTvInputService::class.java).flattenToShortString()
        }
        return inputId
    }

    private fun scheduleEpgSync(context: Context) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val list = jobScheduler.allPendingJobs
        var foundAsyncJob = false
        if (list.isNotEmpty()) {
            val className = RichTvInputJobServiceCustom::class.java.simpleName
            // Any pending job whose service class name contains this simple name means the EPG
            // sync is already set up.
            foundAsyncJob = list.any { it.service.className.contains(className) }
        }
        if (!foundAsyncJob) {
            val inputId = getInputId(context)
            CustomEpgSyncJobService.setUpPeriodicSync(
                context,
                inputId,
                ComponentName(context, RichTvInputJobServiceCustom::class.java))
        } else {
            // On API 22 and below the persisted pending jobs are scheduled again
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                for (jobInfo in list) {
                    if (jobInfo.isPersisted) {
                        jobScheduler.schedule(jobInfo)
                    }
                }
            }
        }
    }

    private fun scheduleRecommenderJob() {
        val componentName = ComponentName(context,
            RecommenderJobService::class.java)
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Requires any network, runs once every 86400000 ms (one day) and, on failure, backs off
        // exponentially starting from 60000 ms (one minute).
        val jobInfo = JobInfo.Builder(
            JOB_ID, componentName)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(ONE_DAY_IN_MS)
            .setBackoffCriteria(ONE_MINUTE_IN_MS, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .build()
        val result = jobScheduler.schedule(jobInfo)
        if (result == JobScheduler.RESULT_SUCCESS) {
            Logger2.debugLogger.tag(TAG).info("Second job scheduled")
        } else {
            Logger2.debugLogger.tag(TAG).error("Second job scheduling failed")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger2.debugLogger.debug(TAG)
        // Must run before the helpers below, which read the injected context field.
        AndroidInjection.inject(this, context)
        scheduleEpgSync(context)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            scheduleRecommenderJob()
        } else {
            // The preview channel is created only when no channel exists yet
            val cursor = context.contentResolver.query(
                TvContractCompat.Channels.CONTENT_URI,
                arrayOf("_id"),
                null,
                null,
                null)
            if (cursor != null) {
                // moveToNext returns false on an empty result, meaning no channel row is visible
                // yet.
                if (!cursor.moveToNext()) {
                    insertPreviewProgram()
                }
                scheduleRecommenderJob()
                cursor.close()
            } else {
                insertPreviewProgram()
                scheduleRecommenderJob()
            }
        }
    }

}
