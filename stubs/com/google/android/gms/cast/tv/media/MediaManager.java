// Stand-in for play-services-cast-tv's MediaManager (cast-tv is not served by any registry): the
// receiver's media status and commands. No sender is ever connected, so a broadcast reaches
// nobody and no command arrives.
package com.google.android.gms.cast.tv.media;

import android.support.v4.media.session.MediaSessionCompat;

public class MediaManager {

    private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
    private MediaCommandCallback mediaCommandCallback;
    private MediaSessionCompat.Token sessionCompatToken;

    public MediaStatusModifier getMediaStatusModifier() {
        return mediaStatusModifier;
    }

    public void broadcastMediaStatus() {
    }

    public void setMediaCommandCallback(MediaCommandCallback mediaCommandCallback) {
        this.mediaCommandCallback = mediaCommandCallback;
    }

    public void setSessionCompatToken(MediaSessionCompat.Token sessionCompatToken) {
        this.sessionCompatToken = sessionCompatToken;
    }
}
