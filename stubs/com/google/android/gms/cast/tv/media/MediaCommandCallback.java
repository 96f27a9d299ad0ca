// Stand-in for play-services-cast-tv's MediaCommandCallback (cast-tv is not served by any
// registry): the receiver's handler for media commands from a sender. By default each command
// succeeds without doing anything.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class MediaCommandCallback {

    public Task<Void> onEditTracksInfo(String senderId, EditTracksInfoData editTracksInfoData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSelectTracksByType(String senderId, int trackType, List<MediaTrack> tracks) {
        return Tasks.forResult(null);
    }
}
