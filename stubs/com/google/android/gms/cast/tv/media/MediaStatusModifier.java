// Stand-in for play-services-cast-tv's MediaStatusModifier (cast-tv is not served by any
// registry): the values the receiver puts into the media status it broadcasts; clear() drops them.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.AdBreakStatus;

import org.json.JSONObject;

/**
 * Has no setCustomData, so getCustomData always returns null here, whereas cast-tv's
 * MediaStatusModifier lets the custom data be set.
 */
public class MediaStatusModifier {

    private final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
    private final MediaTracksModifier mediaTracksModifier = new MediaTracksModifier();
    private JSONObject customData;
    private AdBreakStatus adBreakStatus;
    private Boolean isPlayingAd;
    private Integer idleReason;
    private long supportedMediaCommands;

    public JSONObject getCustomData() {
        return customData;
    }

    public MediaInfoModifier getMediaInfoModifier() {
        return mediaInfoModifier;
    }

    public MediaTracksModifier getMediaTracksModifier() {
        return mediaTracksModifier;
    }

    public MediaStatusModifier setAdBreakStatus(AdBreakStatus adBreakStatus) {
        this.adBreakStatus = adBreakStatus;
        return this;
    }

    public MediaStatusModifier setIsPlayingAd(boolean isPlayingAd) {
        this.isPlayingAd = isPlayingAd;
        return this;
    }

    public MediaStatusModifier setIdleReason(int idleReason) {
        this.idleReason = idleReason;
        return this;
    }

    public MediaStatusModifier setMediaCommandSupported(long mediaCommand, boolean supported) {
        if (supported) {
            supportedMediaCommands |= mediaCommand;
        } else {
            supportedMediaCommands &= ~mediaCommand;
        }
        return this;
    }

    public void clear() {
        customData = null;
        adBreakStatus = null;
        isPlayingAd = null;
        idleReason = null;
        supportedMediaCommands = 0;
        mediaInfoModifier.clear();
        mediaTracksModifier.clear();
    }
}
