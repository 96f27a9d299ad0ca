package app.heartbeat

import g2.UiEvent

class HeartbeatConfig {

    companion object HeartbeatConfigFactory {

        /**
         * Each call builds a fresh UiEvent, so callers may adjust fields without affecting later
         * defaults.
         */
        fun createDefault(): UiEvent {
            return UiEvent().apply {
                trackingServer = "velrilix.hb.omtrdc.net"
                channel = "Atresplayer"
                appVersion = "VideoHeartbeat Android v2.2.0"
                ovp = ""
                playerName = "Android basic media player"
                ssl = true
                debugLogging = true
            }
        }
    }

}
