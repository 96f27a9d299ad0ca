/*
 * Receives a broadcast and, on each one, schedules two kinds of background work: a daily
 * recommender job run by RecommenderJobService, and the periodic EPG sync handled by
 * RichTvInputJobServiceCustom. The recommender job is built here and submitted every time, so a
 * repeat broadcast replaces the pending job with the same id. The EPG sync is set up only when no
 * pending job for that sync service exists. Otherwise the existing jobs are kept, and on API 22
 * and below the persisted ones are submitted again.
 */
package com.dorroria.atresplayer.tv.recommendations

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dorroria.atresplayer.tv.live.RichTvInputService
import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom
import com.google.android.media.tv.companionlibrary.sync.CustomEpgSyncJobService
import logging.Logger2

class BootUpActivity : BroadcastReceiver() {

    companion object {
        /**
         * Same id as in RunOnInstallReceiver, so both receivers schedule one shared recommender
         * job.
         */
        private const val JOB_ID = 222
        private const val ONE_MINUTE_IN_MS = 60000L
        /**
         * 24 h × 60 min × 60 s × 1000 ms = 86400000, so the recommender job repeats once a day.
         */
        private const val ONE_DAY_IN_MS = 86400000L
        private const val TAG = "BootUpActivity"
    }

    /**
     * Returns the input id that the EPG sync library stored in its preferences. When none has been
     * stored yet, it falls back to the flattened short component name of RichTvInputService, in
     * package/class form.
     */
    private fun getInputId(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(
            CustomEpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE
        )
        var inputId: String? = sharedPreferences
            .getString(CustomEpgSyncJobService.BUNDLE_KEY_INPUT_ID, null)
        if (inputId == null) {
            inputId = ComponentName(
                context, RichTvInputService::class.java
            ).flattenToShortString()
        }
        return inputId
    }

    private fun scheduleEpgSync(context: Context) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val list = jobScheduler.allPendingJobs
        var foundAsyncJob = false
        if (list.isNotEmpty()) {
            val className = RichTvInputJobServiceCustom::class.java.simpleName
            // Substring match on the simple class name: any pending job whose service class name
            // contains it counts as an existing EPG sync.
            foundAsyncJob = list.any { it.service.className.contains(className) }
        }
        if (!foundAsyncJob) {
            val inputId = getInputId(context)
            CustomEpgSyncJobService.setUpPeriodicSync(
                context,
                inputId,
                ComponentName(context, RichTvInputJobServiceCustom::class.java)
            )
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

    private fun scheduleRecommenderJob(context: Context) {
        val componentName = ComponentName(context, RecommenderJobService::class.java)
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobInfo = JobInfo.Builder(JOB_ID, componentName)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(ONE_DAY_IN_MS)
            .setBackoffCriteria(ONE_MINUTE_IN_MS, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .build()
        val result = jobScheduler.schedule(jobInfo)
        if (result == JobScheduler.RESULT_SUCCESS) {
            Logger2.debugLogger.tag(TAG).debug("Job scheduled")
        } else {
            Logger2.debugLogger.tag(TAG).error("Job scheduling failed")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger2.debugLogger.debug(TAG)
        scheduleRecommenderJob(context)
        scheduleEpgSync(context)
    }

}
