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
//   API/media/live/{channelId}/{n}.ts          segment n (n-th 10 s since the epoch): an MPEG-2 TS of
//                                              Media's silence and the stream's timed ID3 signal (a
//                                              TXXX frame at the segment's start): "CHANGE_PROGRAM"
//                                              in the segment where a programme starts, "TYPE_LIVE"
//                                              in the others, as ExoMetadataHandler reads it
// A channel the data lacks gets a 404.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

final class Live {

    private static final String HLS = "application/vnd.apple.mpegurl";
    private static final long SEGMENT_MILLIS = 10_000L;
    private static final int WINDOW = 3;
    /** The TS packet ids: the programme map, the audio (ADTS) and the timed ID3 metadata. */
    private static final int PMT_PID = 0x1000, AUDIO_PID = 0x100, ID3_PID = 0x101;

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
        backend.route("GET", "/media/live/([^/]+)/(\\d+)\\.ts", (call, m) -> live.segment(m.group(1), Long.parseLong(m.group(2))));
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
            playlist.append("#EXTINF:10.000,\n").append(n).append(".ts\n");
        }
        return new StubBackend.Reply(200, playlist.toString());
    }

    /**
     * Segment n as a TS: the programme map, the ID3 signal and the silent audio, both stamped with
     * the segment's start (90 kHz, 33 bits). The signal, ExoMetadataHandler's: a TXXX frame whose
     * value is its marker and the Base64 of the URL-encoded JSON {id, timeads, action, signal}, id
     * the segment's start in ms.
     */
    private StubBackend.Reply segment(String channelId, long n) {
        if (channel(channelId) == null) {
            return Handlers.error(404, "not_found", "no live stream " + channelId);
        }
        long start = n * SEGMENT_MILLIS;
        long[] programme = programme(channelId, start + SEGMENT_MILLIS - 1);
        JsonObject signal = new JsonObject();
        signal.addProperty("id", start);
        signal.addProperty("timeads", 0);
        signal.addProperty("action", programme != null && programme[0] >= start ? "CHANGE_PROGRAM" : "TYPE_LIVE");
        signal.addProperty("signal", "no");
        String value = "abracadabra" + Base64.getEncoder().encodeToString(
                URLEncoder.encode(signal.toString(), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
        long pts = start * 90 & 0x1FFFFFFFFL;
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        packets(ts, 0, counters, section(0x00, 1, new int[] {0x00, 0x01, 0xE0 | PMT_PID >> 8, PMT_PID & 0xFF}));
        packets(ts, PMT_PID, counters, section(0x02, 1, new int[] {0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0x00,
                0x0F, 0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0x00, 0x15, 0xE0 | ID3_PID >> 8, ID3_PID & 0xFF, 0xF0, 0x00}));
        packets(ts, ID3_PID, counters, pes(0xBD, pts, id3("TXXX", value)));
        packets(ts, AUDIO_PID, counters, pes(0xC0, pts, Media.silence()));
        return new StubBackend.Reply(200, ts.toByteArray());
    }

    /** An ID3v2.4 tag of one user text frame (UTF-8, no description). */
    private static byte[] id3(String frameId, String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        int frameSize = 2 + text.length;
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.writeBytes(new byte[] {'I', 'D', '3', 4, 0, 0});
        tag.writeBytes(synchsafe(10 + frameSize));
        tag.writeBytes(frameId.getBytes(StandardCharsets.US_ASCII));
        tag.writeBytes(synchsafe(frameSize));
        tag.writeBytes(new byte[] {0, 0, 3, 0});
        tag.writeBytes(text);
        return tag.toByteArray();
    }

    private static byte[] synchsafe(int size) {
        return new byte[] {(byte) (size >> 21 & 0x7F), (byte) (size >> 14 & 0x7F), (byte) (size >> 7 & 0x7F), (byte) (size & 0x7F)};
    }

    /** A PES packet of one access unit (data aligned) stamped with pts. */
    private static byte[] pes(int streamId, long pts, byte[] payload) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int length = 8 + payload.length;
        pes.writeBytes(new byte[] {0, 0, 1, (byte) streamId, (byte) (length >> 8), (byte) length, (byte) 0x84, (byte) 0x80, 5,
                (byte) (0x21 | pts >> 29 & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 & 0xFE | 1), (byte) (pts >> 7), (byte) (pts << 1 & 0xFE | 1)});
        pes.writeBytes(payload);
        return pes.toByteArray();
    }

    /** A PSI section (table id, id, version 0, one section) of the given body, with its CRC-32, after its pointer field. */
    private static byte[] section(int tableId, int id, int[] body) {
        int length = 5 + body.length + 4;
        byte[] section = new byte[1 + 3 + 5 + body.length + 4];
        int i = 1;
        for (int b : new int[] {tableId, 0xB0 | length >> 8, length & 0xFF, id >> 8, id & 0xFF, 0xC1, 0, 0}) {
            section[i++] = (byte) b;
        }
        for (int b : body) {
            section[i++] = (byte) b;
        }
        int crc = 0xFFFFFFFF;
        for (int k = 1; k < i; k++) {
            crc ^= (section[k] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        section[i++] = (byte) (crc >> 24);
        section[i++] = (byte) (crc >> 16);
        section[i++] = (byte) (crc >> 8);
        section[i] = (byte) crc;
        return section;
    }

    /** The data in 188-byte TS packets of pid, the first marked as a unit's start, the last filled by its adaptation field. */
    private static void packets(ByteArrayOutputStream ts, int pid, int[] counters, byte[] data) {
        for (int at = 0; at < data.length; ) {
            int size = Math.min(184, data.length - at);
            int stuffing = 184 - size;
            ts.write(0x47);
            ts.write((at == 0 ? 0x40 : 0) | pid >> 8);
            ts.write(pid & 0xFF);
            ts.write((stuffing > 0 ? 0x30 : 0x10) | counters[pid]++ & 0x0F);
            if (stuffing > 0) {
                ts.write(stuffing - 1);
                if (stuffing > 1) {
                    ts.write(0);
                    for (int k = 2; k < stuffing; k++) {
                        ts.write(0xFF);
                    }
                }
            }
            ts.write(data, at, size);
            at += size;
        }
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
        long slot = backend.object("catalogue").getAsJsonObject("guide").get("slot").getAsLong() * 1000;
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        for (int i = (int) Math.floorMod(day.toEpochDay(), (long) episodes.size()); ; i++) {
            JsonObject episode = episodes.get(i % episodes.size()).getAsJsonObject();
            long length = (episode.get("duration").getAsLong() * 1000 + slot - 1) / slot * slot;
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
