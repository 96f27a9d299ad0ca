/*
 * Clears and rebuilds this TV input's channel rows in the system TV provider when a broadcast
 * arrives. onReceive reads the stored input ID and registers this object for sync-status updates
 * for that input. It then refreshes the channel source, deletes every existing channel row and
 * requests an immediate EPG sync. When that sync reports it has finished, onScanFinished writes
 * the current channel list (inserting, updating or deleting rows by original network ID) and
 * schedules a periodic sync. The inputId and syncStatusReceiver fields carry state from onReceive
 * into these later callbacks.
 */
package com.dorroria.atresplayer.tv.tvinput

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.tv.TvContract
import android.media.tv.TvContract.Channels
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.media.tv.companionlibrary.sync.CustomEpgSyncJobService
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import com.google.android.media.tv.companionlibrary.sync.SyncStatusBroadcastReceiver
import dagger.android.AndroidInjection
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RichTvInputClearReceiver : BroadcastReceiver(), SyncStatusBroadcastReceiver.SyncListener {

    /**
     * Injected so that onScanFinished, which gets no context argument, can still reach the content
     * resolver and local broadcasts.
     */
    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var tifPresenter: TvInputChannelProvider

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Read from the EPG sync preferences in onReceive; while it is null, updateChannels and
     * deleteChannels return without touching the provider.
     */
    private var inputId: String? = null
    /**
     * Kept so that onScanFinished can unregister the same instance that onReceive registered.
     */
    private var syncStatusReceiver: SyncStatusBroadcastReceiver? = null

    override fun onReceive(context: Context, intent: Intent?) {
        // Injection must come first, because tifPresenter and applicationContext are lateinit and
        // the chain below uses tifPresenter.
        AndroidInjection.inject(this, context)
        inputId = getInputId(context)
        // The receiver is given this input's ID and this object as its listener, so sync status
        // broadcasts drive the onScan callbacks below.
        syncStatusReceiver = SyncStatusBroadcastReceiver(inputId, this)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(syncStatusReceiver!!, IntentFilter(CustomEpgSyncJobService.ACTION_SYNC_STATUS_CHANGED))
        // Runs refresh, waits 500 ms, deletes channels, waits 2000 ms, then requests sync. delay()
        // switches to the computation scheduler, so the later steps run there, not on io. goAsync
        // keeps the broadcast, and so the process, alive until the steps end (null when onReceive
        // is called directly rather than by the system).
        val pendingResult: PendingResult? = goAsync()
        // The single subscribe lambda runs only on successful completion, on the main thread, and
        // finishes the pending broadcast result there.
        disposables.add(
            Completable
                .create { tifPresenter.refresh(); it.onComplete() }
                .delay(500, TimeUnit.MILLISECONDS)
                .andThen(CompletableSource { deleteChannels(context); it.onComplete() })
                .delay(2000, TimeUnit.MILLISECONDS)
                .andThen(CompletableSource { requestImmediateSync(context); it.onComplete() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pendingResult?.finish() }
        )
    }

    override fun onScanError(errorCode: Int) {
        Logger2.tag("RichClearReceiver").info("EpgSyncJobService errorCode $errorCode")
    }

    /**
     * Channels are written before periodic sync is scheduled. The status receiver is removed once
     * both end, or after the first failure, which is logged.
     */
    override fun onScanFinished() {
        disposables.add(
            Completable
                .create { updateChannels(applicationContext); it.onComplete() }
                .andThen(CompletableSource { schedulePeriodicSync(applicationContext); it.onComplete() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { Logger2.tag("RichClearReceiver").error(it, "Unable to update channels") }
                .onErrorComplete()
                .subscribe {
                    if (syncStatusReceiver != null) {
                        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(syncStatusReceiver!!)
                    }
                }
        )
    }

    override fun onScanStepCompleted(completedStep: Int, totalSteps: Int) {
        Logger2.tag("RichClearReceiver").info("onScanStepCompleted")
    }

    override fun onScannedChannel(displayName: CharSequence?, displayNumber: CharSequence?) {
        Logger2.tag("RichClearReceiver").info("onScannedChannel")
    }

    private fun updateChannels(context: Context) {
        // Without an input ID there is no channel URI to query, so nothing is updated.
        val inputId = inputId ?: return

        // Create a map from original network ID to channel row ID for existing channels.
        val rowIdMap = SparseArray<Long>()
        val uri = TvContract.buildChannelsUriForInput(inputId)
        val projection = arrayOf(Channels._ID, Channels.COLUMN_ORIGINAL_NETWORK_ID)
        val contentResolver = context.contentResolver
        try {
            // Column 0 is _ID and column 1 is the original network ID, following the projection
            // order. If two rows share an original network ID, the row read later replaces the
            // earlier one in the map.
            contentResolver.query(uri, projection, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    val originalNetworkId = cursor.getInt(1)
                    rowIdMap.put(originalNetworkId, rowId)
                }
            }
        } catch (e: Exception) {
            // A failed query leaves the map empty, so every channel below is inserted as a new row
            // and none is deleted.
            Logger2.tag("RichClearReceiver").error(e, "Unable to get channels")
        }

        // If a channel exists, update it. If not, insert a new one.
        for (channel in tifPresenter.getChannels()) {
            // The input ID is written first, then the channel's own values. Defaults are added
            // only for fields the channel returns as null: this app's package name, this input's
            // ID and TYPE_OTHER.
            val values = ContentValues()
            values.put(Channels.COLUMN_INPUT_ID, inputId)
            values.putAll(channel.toContentValues())
            if (channel.getPackageName() == null) {
                values.put(Channels.COLUMN_PACKAGE_NAME, context.packageName)
            }
            if (channel.getInputId() == null) {
                values.put(Channels.COLUMN_INPUT_ID, inputId)
            }
            if (channel.getType() == null) {
                values.put(Channels.COLUMN_TYPE, Channels.TYPE_OTHER)
            }
            // Rows are matched by original network ID: a match updates that row, and no match
            // inserts a new one.
            val rowId = rowIdMap.get(channel.getOriginalNetworkId().toInt())
            if (rowId == null) {
                contentResolver.insert(Channels.CONTENT_URI, values)!!
            } else {
                values.put(Channels._ID, rowId)
                val channelUri = TvContract.buildChannelUri(rowId)
                if (channelUri != null) {
                    contentResolver.update(channelUri, values, null, null)
                }
                // Removing matched entries leaves only rows with no current channel. Example:
                // stored IDs 1, 2 and 3 with channels 1 and 3 update rows 1 and 3 and leave row 2
                // for deletion below.
                rowIdMap.remove(channel.getOriginalNetworkId().toInt())
            }
        }

        // Apply batch operations.
        val ops = ArrayList<ContentProviderOperation>()
        contentResolver.applyBatch(
                TvContract.AUTHORITY,
                ops
        )

        // Remove any channels that are no longer in the system.
        val count = rowIdMap.size()
        for (i in 0 until count) {
            val rowId = rowIdMap.valueAt(i)
            // Each deleted row also drops its cached key; for example, row 42 clears
            // last_program_ad_time_ms42 in the companion library's preferences.
            contentResolver.delete(TvContract.buildChannelUri(rowId), null, null)
            // delete the "latest played ad time for the channel" cached value
            val editor = context.getSharedPreferences("com.google.android.media.tv.companionlibrary", Context.MODE_PRIVATE).edit()
            editor.remove("last_program_ad_time_ms" + rowId)
            editor.apply()
        }
    }

    /**
     * Runs in onReceive between the refresh and the sync request, deleting every channel row
     * registered for this input along with each row's cached ad time.
     */
    private fun deleteChannels(context: Context) {
        val inputId = inputId ?: return

        // Create a map from original network ID to channel row ID for existing channels.
        val rowIdMap = SparseArray<Long>()
        val uri = TvContract.buildChannelsUriForInput(inputId)
        val projection = arrayOf(Channels._ID, Channels.COLUMN_ORIGINAL_NETWORK_ID)
        val contentResolver = context.contentResolver
        try {
            contentResolver.query(uri, projection, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    val originalNetworkId = cursor.getInt(1)
                    rowIdMap.put(originalNetworkId, rowId)
                }
            }
        } catch (e: Exception) {
            // If the query fails, the map stays empty and nothing is deleted.
            Logger2.tag("RichClearReceiver").error(e, "Unable to get channels")
        }

        // Remove all channels of this input.
        val count = rowIdMap.size()
        for (i in 0 until count) {
            val rowId = rowIdMap.valueAt(i)
            Logger2.tag("RichClearReceiver").debug("Deleting channel $rowId")
            contentResolver.delete(TvContract.buildChannelUri(rowId), null, null)
            // delete the "latest played ad time for the channel" cached value
            val editor = context.getSharedPreferences("com.google.android.media.tv.companionlibrary", Context.MODE_PRIVATE).edit()
            editor.remove("last_program_ad_time_ms" + rowId)
            editor.apply()
        }
    }

    /**
     * The job service component that both the periodic and the immediate sync requests name.
     */
    private fun getReceiverClass(): Class<out RichTvInputJobServiceCustom> {
        return RichTvInputJobServiceCustom::class.java
    }

    /**
     * Returns null when no input ID has been stored yet; requestImmediateSync writes the same key.
     */
    private fun getInputId(context: Context): String? {
        return context.getSharedPreferences(CustomEpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE)
            .getString(CustomEpgSyncJobService.BUNDLE_KEY_INPUT_ID, null)
    }

    private fun schedulePeriodicSync(context: Context) {
        // Pending sync requests are cancelled before the periodic one is set up with one day
        // (86,400,000 ms) and fourteen days (1,209,600,000 ms) as its two durations.
        CustomEpgSyncJobService.cancelAllSyncRequests(context)
        CustomEpgSyncJobService.setUpPeriodicSync(
            context, inputId,
            ComponentName(context, getReceiverClass()),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.DAYS.toMillis(14)
        )
    }

    private fun requestImmediateSync(context: Context) {
        // Cancels pending requests and asks for one sync now for this input. It then stores the
        // input ID under the key that getInputId reads, so the next onReceive finds it.
        EpgSyncJobService.cancelAllSyncRequests(context)
        EpgSyncJobService.requestImmediateSync(
            context, inputId,
            ComponentName(context, getReceiverClass())
        )
        val preferences = context.getSharedPreferences(
            CustomEpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putString(CustomEpgSyncJobService.BUNDLE_KEY_INPUT_ID, inputId)
        editor.apply()
    }

    companion object {

    }
}
