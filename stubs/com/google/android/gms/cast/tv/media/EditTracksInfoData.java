// Stand-in for play-services-cast-tv's EditTracksInfoData (cast-tv is not served by any
// registry): a sender's edit-tracks command. The stand-in receiver never gets one.
package com.google.android.gms.cast.tv.media;

public class EditTracksInfoData {

    private final long[] activeTrackIds;

    EditTracksInfoData(long[] activeTrackIds) {
        this.activeTrackIds = activeTrackIds;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }
}
