// Stand-in for the app's CustomEpgSyncWithAdsJobService on the TV input companion library
// (com.google.android.media.tv.companionlibrary, never published; not in the tree). Plain: the
// programmes written are the app's originals, with no ad slots put between them.
package com.google.android.media.tv.companionlibrary.ads;

import android.net.Uri;

import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.Program;
import com.google.android.media.tv.companionlibrary.sync.CustomEpgSyncJobService;

import java.util.List;

public abstract class CustomEpgSyncWithAdsJobService extends CustomEpgSyncJobService {

    /** The app's own programmes of the channel between startMs and endMs. */
    public abstract List<Program> getOriginalProgramsForChannel(Uri channelUri, Channel channel,
            long startMs, long endMs);

    @Override
    public List<Program> getProgramsForChannel(Uri channelUri, Channel channel, long startMs, long endMs) {
        return getOriginalProgramsForChannel(channelUri, channel, startMs, endMs);
    }
}
