package com.devbrackets.android.exomedia.plugins.heartbeat;

/**
 * Player events that HeartbeatMonitor hands to its observers; HeartbeatPlayerObserver turns each
 * into a MediaHeartbeat call.
 */
public enum HeartbeatEvent {
    VIDEO_LOAD,
    VIDEO_UNLOAD,
    PLAY,
    PAUSE,
    SEEK_START,
    SEEK_COMPLETE,
    BUFFER_START,
    BUFFER_COMPLETE,
    AD_BREAK_START,
    AD_BREAK_COMPLETE,
    AD_START,
    AD_COMPLETE,
    AD_PAUSE,
    AD_RESUME,
    COMPLETE
}
