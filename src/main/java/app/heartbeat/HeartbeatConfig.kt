package app.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeatConfig

class HeartbeatConfig {

    companion object HeartbeatConfigFactory {

        /**
         * Each call builds a fresh MediaHeartbeatConfig, so callers may adjust fields without affecting later
         * defaults.
         */
        fun createDefault(): MediaHeartbeatConfig {
            return MediaHeartbeatConfig().apply {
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
