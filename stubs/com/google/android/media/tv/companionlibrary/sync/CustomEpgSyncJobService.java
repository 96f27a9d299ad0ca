// Stand-in for the app's CustomEpgSyncJobService, an EpgSyncJobService of the TV input companion
// library (com.google.android.media.tv.companionlibrary, never published; the app's own subclass
// is not in the tree). Callers reach the sync's constants and scheduling through this name.
package com.google.android.media.tv.companionlibrary.sync;

public abstract class CustomEpgSyncJobService extends EpgSyncJobService {
}
