// Stand-in for the app's CustomChannelSetupStepSupportFragment on the TV input companion library
// (com.google.android.media.tv.companionlibrary, never published; not in the tree): the guided
// step of the TV input's setup activity. Its one action runs an immediate sync of the input with
// the subclass's EpgSyncJobService; when the sync ends it schedules the periodic sync and closes
// the activity with RESULT_OK (RESULT_CANCELED on a sync error).
package com.google.android.media.tv.companionlibrary.setup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.media.tv.TvInputInfo;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;
import com.google.android.media.tv.companionlibrary.sync.SyncStatusBroadcastReceiver;

import java.util.List;

public abstract class CustomChannelSetupStepSupportFragment<J extends EpgSyncJobService>
        extends GuidedStepSupportFragment implements SyncStatusBroadcastReceiver.SyncListener {

    private static final long ACTION_ID_SCAN = 1;

    private String inputId;
    private SyncStatusBroadcastReceiver syncStatusReceiver;

    /** The sync job that fills the input's channels and programmes. */
    public abstract Class<J> getEpgSyncJobServiceClass();

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder(getContext())
                .id(ACTION_ID_SCAN)
                .title("Scan")
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action.getId() != ACTION_ID_SCAN || syncStatusReceiver != null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        inputId = activity.getIntent().getStringExtra(TvInputInfo.EXTRA_INPUT_ID);
        syncStatusReceiver = new SyncStatusBroadcastReceiver(inputId, this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(syncStatusReceiver,
                new IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED));
        activity.getSharedPreferences(EpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE)
                .edit()
                .putString(EpgSyncJobService.BUNDLE_KEY_INPUT_ID, inputId)
                .apply();
        EpgSyncJobService.cancelAllSyncRequests(activity);
        EpgSyncJobService.requestImmediateSync(activity, inputId,
                new ComponentName(activity, getEpgSyncJobServiceClass()));
    }

    @Override
    public void onScanStepCompleted(int completedStep, int totalSteps) {
        GuidedAction action = findActionById(ACTION_ID_SCAN);
        if (action != null) {
            action.setDescription(completedStep + "/" + totalSteps);
            notifyActionChanged(findActionPositionById(ACTION_ID_SCAN));
        }
    }

    @Override
    public void onScannedChannel(CharSequence displayName, CharSequence displayNumber) {
    }

    @Override
    public void onScanFinished() {
        Activity activity = getActivity();
        stopListening();
        if (activity != null) {
            EpgSyncJobService.setUpPeriodicSync(activity, inputId,
                    new ComponentName(activity, getEpgSyncJobServiceClass()));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onScanError(int errorCode) {
        Activity activity = getActivity();
        stopListening();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        stopListening();
        super.onDestroy();
    }

    private void stopListening() {
        Context context = getContext();
        if (syncStatusReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncStatusReceiver);
        }
        syncStatusReceiver = null;
    }
}
