// Stand-in backend: what the player loads for a live channel (getPlayerVideo on the live page's
// urlVideo, or on its urlVideoStartOver to watch the programme on air from its start) and the live
// stream, each built from data/channels.json and data/catalogue.json (the channel's programmes, laid
// out over the day as Guide lays them out) and from the time of the request.
//   API/player/v1/live/{channelId}             PlayerVideoDTO: live, one HLS source, the live stream
//                                              (with sourcesLive and sourcesStartOver where the
//                                              channel offers start over)
//   API/player/v1/live/{channelId}/startover   PlayerVideoDTO: the programme on air from its start
//                                              (channels in the guide's startOver list only)
//   API/media/live/{channelId}/index.m3u8      a live HLS media playlist: a sliding window of the
//                                              last three 10 s segments, no ENDLIST
//   API/media/live/{channelId}/startover.m3u8  an EVENT playlist from the programme's start to now,
//                                              starting playback at its first segment
//   API/media/live/{channelId}/{n}.aac         segment n (n-th 10 s since the epoch): Media's silence
// A channel the data lacks gets a 404.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class Live {

    private static final String HLS = "application/vnd.apple.mpegurl";
    private static final long SEGMENT_MILLIS = 10_000L;
    private static final int WINDOW = 3;
    private static final long SLOT_MILLIS = 5 * 60 * 1000L;

    private final StubBackend backend;

    private Live(StubBackend backend) {
        this.backend = backend;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Live live = new Live(backend);
        // ContentService.getPlayerVideo on a live page's urlVideo / urlVideoStartOver
        backend.route("GET", "/player/v1/live/([^/]+)", (call, m) -> live.playerVideo(m.group(1), false));
        backend.route("GET", "/player/v1/live/([^/]+)/startover", (call, m) -> live.playerVideo(m.group(1), true));
        // ExoPlayer: the playlists, then their segments
        backend.route("GET", "/media/live/([^/]+)/index\\.m3u8", (call, m) -> live.playlist(m.group(1), false));
        backend.route("GET", "/media/live/([^/]+)/startover\\.m3u8", (call, m) -> live.playlist(m.group(1), true));
        backend.route("GET", "/media/live/([^/]+)/(\\d+)\\.aac", (call, m) -> live.segment(m.group(1)));
    }

    /** PlayerVideoDTO of the channel's live stream, or of the programme on air from its start. */
    private StubBackend.Reply playerVideo(String channelId, boolean startOver) {
        JsonObject channel = channel(channelId);
        if (channel == null || startOver && !offersStartOver(channel)) {
            return Handlers.error(404, "not_found", "no live video " + channelId + (startOver ? "/startover" : ""));
        }
        long now = System.currentTimeMillis();
        long[] programme = programme(channelId, now);
        JsonObject video = new JsonObject();
        // the programme's start-over video is a video of its own, apart from the channel's live one
        video.addProperty("id", startOver && programme != null ? channelId + "-" + programme[0] : channelId);
        video.addProperty("tipo", "LIVE");
        video.addProperty("videoType", "LIVE");
        video.addProperty("titulo", Catalogue.str(channel, "title"));
        video.addProperty("descripcion", programme == null ? "" : onAir(channelId, programme));
        video.addProperty("imgPoster", Catalogue.IMAGES + Catalogue.str(channel, "slug") + "/horizontal.jpg");
        video.addProperty("channel", channelId);
        video.addProperty("live", true);
        if (startOver && programme != null) {
            video.addProperty("timeVideoStartOver", programme[0]);
        }
        video.add("sources", sources(channelId, startOver ? "/startover.m3u8" : "/index.m3u8"));
        if (offersStartOver(channel)) {
            // the live and start-over streams side by side: the player offers start over / go live
            video.add("sourcesLive", sources(channelId, "/index.m3u8"));
            video.add("sourcesStartOver", sources(channelId, "/startover.m3u8"));
        }
        return Handlers.json(200, video);
    }

    private static JsonArray sources(String channelId, String playlist) {
        JsonObject source = new JsonObject();
        source.addProperty("src", Catalogue.API + "/media/live/" + channelId + playlist);
        source.addProperty("type", HLS);
        JsonArray sources = new JsonArray();
        sources.add(source);
        return sources;
    }

    /** The live playlist (a sliding window) or the start-over one (EVENT, from the programme's start). */
    private StubBackend.Reply playlist(String channelId, boolean startOver) {
        JsonObject channel = channel(channelId);
        if (channel == null || startOver && !offersStartOver(channel)) {
            return Handlers.error(404, "not_found", "no live stream " + channelId);
        }
        long now = System.currentTimeMillis();
        long last = now / SEGMENT_MILLIS - 1; // the last segment that has ended
        long first = last - WINDOW + 1;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        if (startOver) {
            long[] programme = programme(channelId, now);
            first = Math.min(first, programme == null ? first : programme[0] / SEGMENT_MILLIS);
            playlist.append("#EXT-X-PLAYLIST-TYPE:EVENT\n#EXT-X-START:TIME-OFFSET=0\n");
        }
        playlist.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long n = first; n <= last; n++) {
            playlist.append("#EXTINF:10.000,\n").append(n).append(".aac\n");
        }
        return new StubBackend.Reply(200, playlist.toString());
    }

    private StubBackend.Reply segment(String channelId) {
        if (channel(channelId) == null) {
            return Handlers.error(404, "not_found", "no live stream " + channelId);
        }
        return new StubBackend.Reply(200, Media.silence());
    }

    /**
     * {start, end, index of the episode} of the programme on air at time now: the channel's episodes
     * back to back from the day's midnight, as Guide lays out the day; null for a channel without any.
     */
    private long[] programme(String channelId, long now) {
        JsonArray episodes = new JsonArray();
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            if (channelId.equals(Catalogue.str(f.getAsJsonObject(), "channel"))) {
                for (JsonElement s : f.getAsJsonObject().getAsJsonArray("seasons")) {
                    episodes.addAll(s.getAsJsonObject().getAsJsonArray("episodes"));
                }
            }
        }
        if (episodes.isEmpty()) {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        for (int i = (int) Math.floorMod(day.toEpochDay(), (long) episodes.size()); ; i++) {
            JsonObject episode = episodes.get(i % episodes.size()).getAsJsonObject();
            long length = (episode.get("duration").getAsLong() * 1000 + SLOT_MILLIS - 1) / SLOT_MILLIS * SLOT_MILLIS;
            long end = Math.min(dayEnd, start + length);
            if (now < end) {
                return new long[] {start, end, i % episodes.size()};
            }
            start = end;
        }
    }

    /** The title of the episode aired in the programme. */
    private String onAir(String channelId, long[] programme) {
        int index = 0;
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            if (channelId.equals(Catalogue.str(f.getAsJsonObject(), "channel"))) {
                for (JsonElement s : f.getAsJsonObject().getAsJsonArray("seasons")) {
                    for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                        if (index++ == programme[2]) {
                            return Catalogue.str(f.getAsJsonObject(), "title") + ": " + Catalogue.str(e.getAsJsonObject(), "title");
                        }
                    }
                }
            }
        }
        return "";
    }

    private boolean offersStartOver(JsonObject channel) {
        return backend.object("catalogue").getAsJsonObject("guide").getAsJsonArray("startOver").contains(channel.get("id"));
    }

    private JsonObject channel(String id) {
        for (JsonElement c : backend.data("channels").getAsJsonArray()) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
