// Stand-in for play-services-cast-tv's MediaInfoModifier (cast-tv is not served by any registry):
// the media-info values (custom data, tracks) put into the broadcast media status.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;

import org.json.JSONObject;

import java.util.List;

public class MediaInfoModifier {

    private JSONObject customData;
    private List<MediaTrack> mediaTracks;

    MediaInfoModifier() {
    }

    public MediaInfoModifier setCustomData(JSONObject customData) {
        this.customData = customData;
        return this;
    }

    public MediaInfoModifier setMediaTracks(List<MediaTrack> mediaTracks) {
        this.mediaTracks = mediaTracks;
        return this;
    }

    void clear() {
        customData = null;
        mediaTracks = null;
    }
}
