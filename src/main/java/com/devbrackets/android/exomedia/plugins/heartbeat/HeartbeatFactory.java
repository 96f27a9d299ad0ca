/*
 * Turns a MediaInfo into HeartbeatData. It copies the item's attributes as evars, moves some of
 * them into props under media keys and deletes others. It also stamps a session id that is made on
 * the first build and reused by later builds until resetSessionId. The evars and props maps are
 * static and replaced on each build, so builds running at the same time would share and overwrite
 * them.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import java.util.HashMap;
import java.util.Random;

import com.adobe.primetime.va.simple.MediaHeartbeat;

public final class HeartbeatFactory {

    private static HashMap<String, String> evars;
    private static HashMap<String, String> props;
    private static String sessionId;

    private HeartbeatFactory() { }

    public static HeartbeatData buildHeartbeat(MediaInfo playable_media) {
        HeartbeatData heartbeatData = new HeartbeatData();
        // Copies the attributes so that removals do not touch the MediaInfo's own map. The
        // attribute map must be non-null for this copy to work.
        evars = new HashMap<>(playable_media.getAttributes());
        props = new HashMap<>();
        props.put("a.media.digitalDate", playable_media.getDigitalDate());

        removeEvar("13");

        // The value is read before removeEvar deletes it, and each move below follows the same
        // read-then-remove order.
        heartbeatData.setVideoName(evars.get("evar18"));
        removeEvar("18");

        props.put("a.media.show", evars.get("evar27"));
        removeEvar("27");

        props.put("a.media.season", evars.get("evar28"));
        removeEvar("28");

        props.put("a.media.episode", evars.get("evar29"));
        removeEvar("29");

        props.put("a.media.format", evars.get("evar32"));
        removeEvar("32");

        props.put("a.media.genre", evars.get("evar33"));
        removeEvar("33");

        props.put("a.media.network", evars.get("evar34"));
        removeEvar("34");

        props.put("a.media.originator", evars.get("evar35"));
        removeEvar("35");

        removeEvar("38");

        // Built from evar52 and evar40 only on the first build after class load or resetSessionId.
        if(sessionId == null){
            sessionId = HeartbeatFactory.generateSessionId(evars.get("evar52"), evars.get("evar40"));
        }

        evars.put("evar104", sessionId);
        evars.put("prop104", sessionId);

        props.put("a.media.airDate", playable_media.getAirDate());
        props.put("a.media.rating", playable_media.getRating());

        heartbeatData.setEvars(evars);
        heartbeatData.setProps(props);
        heartbeatData.setPosition(0L);
        heartbeatData.setAssetId(playable_media.getAssetId());
        heartbeatData.setDuration((double)playable_media.getDuration());
        heartbeatData.setStreamType(playable_media.isLive() ? "live" : "vod");
        heartbeatData.setMediaType(MediaHeartbeat.MediaType.Video);
        heartbeatData.setAudio(playable_media.isAudio());
        heartbeatData.setLive(playable_media.isLive());
        return heartbeatData;
    }

    /**
     * Joins the time in milliseconds, channel, a random int (possibly negative) and user with
     * underscores. For example, channel "c" and user "u" give millis_c_random_u. A null channel or
     * user appears as the text null.
     */
    private static String generateSessionId(String channel, String user){
        String sessionId = System.currentTimeMillis() + "_";
        sessionId += channel + "_";
        sessionId += new Random().nextInt() + "_";
        return sessionId + user;
    }

    /**
     * Removes both keys for one index, e.g. "13" removes evar13 and prop13.
     */
    private static void removeEvar(String evarIndex) {
        evars.remove("evar" + evarIndex);
        evars.remove("prop" + evarIndex);
    }

    public static void resetSessionId(){
        sessionId = null;
    }
}
