package com.devbrackets.android.exomedia.plugins.omniture;

import android.content.Context;

import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;

/**
 * The media-tracking side of OmniturePlugin: opens, plays, stops and closes one media session of
 * the Adobe Media module per video. Offsets are in seconds. Nothing is sent for data that asks to
 * avoid the Adobe internals.
 */
@Deprecated
final class OmnitureTracker {

    /** Name of the open media session, null when none is open. */
    private static String openMediaName;

    /** Set once the player reports the media opened; cleared when the session closes. */
    private static boolean mediaOpened;

    /** Whether the open session is playing, so a stop is sent once per play. */
    private static boolean playing;

    private OmnitureTracker() {
    }

    private static boolean isTracked(OmnitureData data) {
        return data != null && !data.isAvoidSendAdobeInternals();
    }

    private static MediaSettings buildSettings(OmnitureData data) {
        return Media.settingsWith(data.getOmnitureName(), data.isStreaming() ? -1 : data.getDuration(),
                data.getPlayerName(), data.getPlayerId());
    }

    /**
     * Gives the SDK its context and opens the session when none is open for this video; with
     * play set it also starts playback at the beginning.
     */
    static void checkMediaOpen(Context context, OmnitureData data, boolean play) {
        Config.setContext(context.getApplicationContext());
        if (!isTracked(data)) {
            return;
        }
        if (!mediaOpened || openMediaName == null || !openMediaName.equals(data.getOmnitureName())) {
            closeOpenMedia();
            Media.open(buildSettings(data), null);
            openMediaName = data.getOmnitureName();
        }
        if (play) {
            Media.play(openMediaName, 0);
            playing = true;
        }
    }

    /**
     * Opens a new session for the video, closing the one before, and starts playback at offset.
     */
    static void openMedia(OmniturePlugin.EventType eventState, OmnitureData data, double offset) {
        if (!isTracked(data)) {
            return;
        }
        closeOpenMedia();
        Media.open(buildSettings(data), null);
        openMediaName = data.getOmnitureName();
        Media.play(openMediaName, offset);
        playing = true;
    }

    static void playMedia(OmnitureData data, double offset) {
        if (!isTracked(data)) {
            return;
        }
        Media.play(data.getOmnitureName(), offset);
        playing = true;
    }

    static void stopMedia(OmnitureData data, double offset) {
        if (!isTracked(data) || !playing) {
            return;
        }
        Media.stop(data.getOmnitureName(), offset);
        playing = false;
    }

    /**
     * Closes the session; after a sent completion (EVENT32) the video is first marked complete at
     * the position, given in milliseconds.
     */
    static void closeMedia(int positionMillis, OmnitureData data, OmniturePlugin.EventType eventState) {
        if (!isTracked(data)) {
            return;
        }
        if (eventState == OmniturePlugin.EventType.EVENT32) {
            Media.complete(data.getOmnitureName(), positionMillis / 1000.0);
        }
        Media.close(data.getOmnitureName());
        if (data.getOmnitureName() != null && data.getOmnitureName().equals(openMediaName)) {
            openMediaName = null;
        }
        mediaOpened = false;
        playing = false;
    }

    static void onMediaOpened() {
        mediaOpened = true;
    }

    static void onPlaybackStarted() {
        playing = true;
    }

    static void onPlaybackStopped() {
        playing = false;
    }

    private static void closeOpenMedia() {
        if (openMediaName != null) {
            Media.close(openMediaName);
            openMediaName = null;
        }
    }
}
