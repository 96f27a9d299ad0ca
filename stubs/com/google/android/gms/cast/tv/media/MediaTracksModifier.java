// Stand-in for play-services-cast-tv's MediaTracksModifier (cast-tv is not served by any
// registry): the active tracks put into the broadcast media status.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaTracksModifier {

    private final Map<Integer, List<MediaTrack>> activeTracksByType = new HashMap<>();
    private long[] activeTrackIds;

    MediaTracksModifier() {
    }

    public void setActiveTrackIds(long[] activeTrackIds) {
        this.activeTrackIds = activeTrackIds;
    }

    public void setActiveTracksByType(int trackType, List<MediaTrack> tracks) {
        activeTracksByType.put(trackType, tracks);
    }

    void clear() {
        activeTracksByType.clear();
        activeTrackIds = null;
    }
}
