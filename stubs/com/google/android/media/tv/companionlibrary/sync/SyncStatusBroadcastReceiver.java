// Stand-in for the TV input companion library's SyncStatusBroadcastReceiver
// (com.google.android.media.tv.companionlibrary, never published to a registry): turns the
// EpgSyncJobService status broadcasts for one input into SyncListener calls.
package com.google.android.media.tv.companionlibrary.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class SyncStatusBroadcastReceiver extends BroadcastReceiver {

    private final String inputId;
    private final SyncListener listener;

    /** Listens to the status of the syncs of this input (of every input when it is null). */
    public SyncStatusBroadcastReceiver(String inputId, SyncListener listener) {
        this.inputId = inputId;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED.equals(intent.getAction())) {
            return;
        }
        String syncedInput = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_INPUT_ID);
        if (inputId != null && !TextUtils.equals(inputId, syncedInput)) {
            return;
        }
        String status = intent.getStringExtra(EpgSyncJobService.SYNC_STATUS);
        if (EpgSyncJobService.SYNC_SCANNED.equals(status)) {
            listener.onScanStepCompleted(
                    intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_COUNT, 0),
                    intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_TOTAL_CHANNEL_COUNT, 0));
            listener.onScannedChannel(
                    intent.getCharSequenceExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME),
                    intent.getCharSequenceExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER));
        } else if (EpgSyncJobService.SYNC_FINISHED.equals(status)) {
            listener.onScanFinished();
        } else if (EpgSyncJobService.SYNC_ERROR.equals(status)) {
            listener.onScanError(intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_ERROR_REASON, 0));
        }
    }

    public interface SyncListener {
        /** One more channel was written: completedStep of totalSteps. */
        void onScanStepCompleted(int completedStep, int totalSteps);

        void onScannedChannel(CharSequence displayName, CharSequence displayNumber);

        void onScanFinished();

        /** errorCode is one of the EpgSyncJobService ERROR_ values. */
        void onScanError(int errorCode);
    }
}
