// Stand-in backend: what the player loads for an episode (ContentService.getPageEpisode, then
// getPlayerVideo on the page's urlVideo) and the media the player video points at, each built from
// data/catalogue.json (the episode, its season and format) and data/channels.json.
//   API/client/v1/page/episode/{episodeId}   PageEpisodeDTO: the episode, its format, season and
//                                            channel, urlVideo, the next episode's page, its
//                                            shared web page (rrss), its Ad Manager data (for
//                                            every user: the player itself asks for no Ad Manager
//                                            ad for a user with a package stored at login), and
//                                            whether it is free (open) or the packages that open
//                                            it (Catalogue.packages)
//   API/player/v1/episode/{episodeId}        PlayerVideoDTO: one HLS source on API/media/, the
//                                            episode's duration, the percent the session's user
//                                            has seen (Progress), an ad request with a pre-roll
//                                            unless the session's user holds a premium package
//                                            (packages.json's "premium"; withAds), the episode's
//                                            marks (points: skip intro) when it has any and the
//                                            analytics' data (heartbeat, conviva, comscore);
//                                            for paid content, to a session user who holds none of
//                                            its packages (or none logged in), a 403 ApiErrorResponseDto
//                                            "required_paid" (the app's VisibilityApiException
//                                            REQUIRED_PAID) instead
//   API/media/{episodeId}/index.m3u8         an HLS media playlist of one segment lasting the
//                                            episode's duration (a clip's id, Clips, its clip's);
//                                            for an episode with audio
//                                            languages ("audios", "subtitles" in its data) a
//                                            multivariant playlist: an audio rendition a language
//                                            (audio-{lang}.m3u8, the same segment) and a subtitle
//                                            a language (subtitles-{lang}.m3u8, a WebVTT of one cue:
//                                            the episode's description)
//   API/media/{episodeId}/segment.aac        that segment: ten seconds of silent AAC (ADTS, mono,
//                                            8 kHz) made here, about a kilobyte
// A request for an episode the catalogue lacks gets a 404.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

final class Media {

    private static final String HLS = "application/vnd.apple.mpegurl";
    /** The site where the episodes' pages are shared (the page's rrss url). */
    private static final String WEB = "https://www.tvportal.example";
    /** One silent AAC-LC mono frame (1024 samples), the payload of every ADTS frame of the segment. */
    private static final byte[] SILENT_FRAME = {0x00, (byte) 0xC8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};
    private static final int SAMPLE_RATE = 8000;
    private static final int SEGMENT_SECONDS = 10;

    private final StubBackend backend;
    private final Handlers handlers;

    private Media(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Media media = new Media(backend, handlers);
        // ContentService.getPageEpisode
        backend.route("GET", "/client/v1/page/episode/([^/]+)", (call, m) -> media.episodePage(m.group(1)));
        // ContentService.getPlayerVideo
        backend.route("GET", "/player/v1/episode/([^/]+)", (call, m) -> media.playerVideo(m.group(1), call));
        // ExoPlayer: the playlist, then its segment
        backend.route("GET", "/media/([^/]+)/index\\.m3u8", (call, m) -> media.playlist(m.group(1)));
        backend.route("GET", "/media/([^/]+)/segment\\.aac", (call, m) -> media.segment(m.group(1)));
        // ExoPlayer: an audio rendition's playlist (its segment is the same silence), a subtitle's
        // playlist and its WebVTT
        backend.route("GET", "/media/([^/]+)/audio-([a-z]+)\\.m3u8", (call, m) -> media.mediaPlaylist(m.group(1), "segment.aac"));
        backend.route("GET", "/media/([^/]+)/subtitles-([a-z]+)\\.m3u8",
                (call, m) -> media.mediaPlaylist(m.group(1), "subtitles-" + m.group(2) + ".vtt"));
        backend.route("GET", "/media/([^/]+)/subtitles-([a-z]+)\\.vtt", (call, m) -> media.subtitles(m.group(1), m.group(2)));
    }

    /** PageEpisodeDTO. */
    private StubBackend.Reply episodePage(String episodeId) {
        JsonObject[] found = find(episodeId);
        if (found == null) {
            return Handlers.error(404, "not_found", "no episode " + episodeId);
        }
        JsonObject format = found[0], season = found[1], episode = found[2];
        JsonObject page = new JsonObject();
        page.addProperty("id", episodeId);
        page.addProperty("title", Catalogue.str(episode, "title"));
        page.addProperty("urlVideo", Catalogue.API + "/player/v1/episode/" + episodeId);
        String path = Catalogue.str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/" + episodeId + "/";
        page.add("self", Catalogue.link(Catalogue.API + "/client/v1/page/episode/" + episodeId, "EPISODE", path));
        JsonObject rrss = new JsonObject();
        rrss.addProperty("url", WEB + path);
        page.add("rrss", rrss);
        // The ad-manager banners' data (pause and overlay ads): the format's unit, its targeting;
        // the player asks for no banner for a user it holds premium (AdsConsentViewModel)
        JsonObject advGoogle = new JsonObject();
        String formatPath = Catalogue.str(format, "path");
        advGoogle.addProperty("adUnit", formatPath.substring(0, formatPath.length() - 1));
        JsonObject keyValues = new JsonObject();
        keyValues.addProperty("format", Catalogue.str(format, "id"));
        keyValues.addProperty("channel", Catalogue.str(format, "channel"));
        advGoogle.add("keyValues", keyValues);
        advGoogle.addProperty("url", path);
        page.add("advGoogle", advGoogle);
        JsonObject formatPage = new JsonObject();
        formatPage.addProperty("id", Catalogue.str(format, "id"));
        formatPage.addProperty("title", Catalogue.str(format, "title"));
        formatPage.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id"), "FORMAT",
                Catalogue.str(format, "path")));
        page.add("format", formatPage);
        JsonObject channel = channel(Catalogue.str(format, "channel"));
        if (channel != null) {
            JsonObject link = new JsonObject();
            link.addProperty("id", Catalogue.str(channel, "id"));
            link.addProperty("title", Catalogue.str(channel, "title"));
            link.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/channel/" + Catalogue.str(channel, "id"), "CHANNEL",
                    Catalogue.str(channel, "path")));
            page.add("channel", link);
        }
        page.addProperty("mainChannel", Catalogue.str(format, "channel"));
        page.addProperty("numberOfEpisode", episode.get("number").getAsInt());
        JsonObject currentSeason = new JsonObject();
        currentSeason.addProperty("title", Catalogue.str(season, "title"));
        currentSeason.addProperty("seasonNumber", season.get("number").getAsInt());
        page.add("currentSeason", currentSeason);
        page.add("image", Catalogue.image(episodeId));
        page.addProperty("shortDescription", Catalogue.str(episode, "description"));
        page.addProperty("open", Catalogue.open(backend, format));
        JsonArray packages = new JsonArray();
        for (JsonElement id : Catalogue.packages(backend, format)) {
            JsonObject pkg = new JsonObject();
            pkg.add("packageId", id);
            packages.add(pkg);
        }
        if (packages.size() > 0) {
            page.add("packages", packages);
        }
        JsonArray episodes = season.getAsJsonArray("episodes");
        int index = 0;
        while (!episodes.get(index).equals(episode)) {
            index++;
        }
        if (index + 1 < episodes.size()) {
            page.addProperty("urlNextVideo", Catalogue.API + "/client/v1/page/episode/"
                    + Catalogue.str(episodes.get(index + 1).getAsJsonObject(), "id"));
        }
        return Handlers.json(200, page);
    }

    /** PlayerVideoDTO (its Spanish field names are the DTO's). */
    private StubBackend.Reply playerVideo(String episodeId, StubBackend.Call call) {
        JsonObject[] found = find(episodeId);
        if (found == null) {
            return Handlers.error(404, "not_found", "no episode " + episodeId);
        }
        JsonObject format = found[0], episode = found[2];
        if (!Catalogue.entitled(backend, handlers.sessionUser(call), format)) {
            return Handlers.error(403, "required_paid", "a package is required to watch " + episodeId);
        }
        JsonObject video = new JsonObject();
        video.addProperty("id", episodeId);
        video.addProperty("tipo", "EPISODE");
        video.addProperty("videoType", "EPISODE");
        video.addProperty("titulo", Catalogue.str(episode, "title"));
        video.addProperty("descripcion", Catalogue.str(episode, "description"));
        video.addProperty("imgPoster", Catalogue.IMAGES + episodeId + "/horizontal.jpg");
        video.addProperty("channel", Catalogue.str(format, "channel"));
        video.addProperty("live", false);
        video.addProperty("duration", episode.get("duration").getAsFloat());
        video.addProperty("progress", Progress.saved(backend, handlers.sessionUser(call), episodeId));
        // The format's age rating, and the session user's, for the player's parental check
        String age = Catalogue.str(format, "ageRating");
        video.addProperty("ageRating", "0".equals(age) ? "TP" : "PLUS_" + age);
        JsonObject user = handlers.sessionUser(call);
        if (user != null) {
            video.add("userInfo", ParentalPin.userInfo(user));
        }
        JsonObject formatDto = new JsonObject();
        formatDto.addProperty("id", Catalogue.str(format, "id"));
        formatDto.addProperty("title", Catalogue.str(format, "title"));
        video.add("format", formatDto);
        JsonObject source = new JsonObject();
        source.addProperty("src", Catalogue.API + "/media/" + episodeId + "/index.m3u8");
        source.addProperty("type", HLS);
        JsonArray sources = new JsonArray();
        sources.add(source);
        video.add("sources", sources);
        // FreeWheel's ad request, a pre-roll, for a user who sees ads; without it the player plays
        // the content at once
        if (withAds(backend, user)) {
            JsonObject freewheel = new JsonObject();
            freewheel.addProperty("id", episodeId);
            freewheel.addProperty("live", false);
            freewheel.addProperty("prerolls", true);
            freewheel.addProperty("midrolls", false);
            freewheel.addProperty("postrolls", false);
            video.add("freewheel", freewheel);
        }
        if (episode.has("points")) {
            video.add("points", episode.get("points"));
        }
        // the analytics of the episode: Adobe heartbeat (LaunchDTO), Conviva (ConvivaDTO), comScore (ComscoreDTO)
        JsonObject season = found[1];
        JsonObject heartbeat = new JsonObject();
        heartbeat.addProperty("section", "series");
        heartbeat.addProperty("channel", Catalogue.str(format, "channel"));
        heartbeat.addProperty("type", "EPISODE");
        heartbeat.addProperty("name", Catalogue.str(episode, "title"));
        heartbeat.addProperty("format", Catalogue.str(format, "title"));
        heartbeat.addProperty("duration", episode.get("duration").getAsFloat());
        heartbeat.addProperty("season", String.valueOf(season.get("number").getAsInt()));
        heartbeat.addProperty("episodeNumber", String.valueOf(episode.get("number").getAsInt()));
        video.add("heartbeat", heartbeat);
        JsonObject conviva = new JsonObject();
        JsonObject custom = new JsonObject();
        custom.addProperty("contentType", "EPISODE");
        custom.addProperty("format", Catalogue.str(format, "title"));
        custom.addProperty("channel", Catalogue.str(format, "channel"));
        conviva.add("custom", custom);
        conviva.addProperty("assetName", "[" + episodeId + "] " + Catalogue.str(format, "title") + " - " + Catalogue.str(episode, "title"));
        conviva.addProperty("duration", String.valueOf(episode.get("duration").getAsFloat()));
        conviva.addProperty("isLive", "false");
        conviva.add("customAdv", new JsonObject());
        video.add("conviva", conviva);
        JsonObject comscore = new JsonObject();
        comscore.addProperty("comscoreTag", episodeId);
        comscore.addProperty("channel", Catalogue.str(format, "channel"));
        comscore.addProperty("content_form", "long");
        video.add("comscore", comscore);
        return Handlers.json(200, video);
    }

    /**
     * The episode's HLS playlist: with audio languages in the data, a multivariant playlist whose
     * audio renditions and subtitles are those languages; otherwise the media playlist itself.
     */
    private StubBackend.Reply playlist(String episodeId) {
        JsonObject[] found = find(episodeId);
        if (found == null || !found[2].has("audios")) {
            return mediaPlaylist(episodeId, "segment.aac");
        }
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        JsonArray audios = found[2].getAsJsonArray("audios");
        for (JsonElement audio : audios) {
            String language = audio.getAsString();
            playlist.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"").append(language).append("\",NAME=\"")
                    .append(language).append("\",AUTOSELECT=YES").append(audio.equals(audios.get(0)) ? ",DEFAULT=YES" : "")
                    .append(",URI=\"audio-").append(language).append(".m3u8\"\n");
        }
        JsonArray subtitles = found[2].has("subtitles") ? found[2].getAsJsonArray("subtitles") : new JsonArray();
        for (JsonElement subtitle : subtitles) {
            String language = subtitle.getAsString();
            playlist.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(language).append("\",NAME=\"")
                    .append(language).append("\",AUTOSELECT=YES,URI=\"subtitles-").append(language).append(".m3u8\"\n");
        }
        playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS=\"mp4a.40.2\",AUDIO=\"audio\"")
                .append(subtitles.size() > 0 ? ",SUBTITLES=\"subs\"" : "").append("\naudio-").append(audios.get(0).getAsString()).append(".m3u8\n");
        return new StubBackend.Reply(200, playlist.toString());
    }

    /** An HLS media playlist: one segment, the given file, as long as the episode. */
    private StubBackend.Reply mediaPlaylist(String episodeId, String segment) {
        JsonObject item = item(episodeId);
        if (item == null) {
            return Handlers.error(404, "not_found", "no episode " + episodeId);
        }
        float duration = item.get("duration").getAsFloat();
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXT-X-TARGETDURATION:" + (int) Math.ceil(duration) + "\n"
                + String.format(Locale.ROOT, "#EXTINF:%.3f,\n", duration)
                + segment + "\n#EXT-X-ENDLIST\n";
        return new StubBackend.Reply(200, playlist);
    }

    /** The episode's subtitles in a language of its data: one cue, its description, over the whole episode. */
    private StubBackend.Reply subtitles(String episodeId, String language) {
        JsonObject[] found = find(episodeId);
        if (found == null || !found[2].has("subtitles") || !found[2].getAsJsonArray("subtitles").contains(new com.google.gson.JsonPrimitive(language))) {
            return Handlers.error(404, "not_found", "no subtitles " + language + " for " + episodeId);
        }
        int seconds = found[2].get("duration").getAsInt();
        String vtt = "WEBVTT\n\n00:00:00.000 --> " + String.format(Locale.ROOT, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60)
                + "\n" + Catalogue.str(found[2], "description") + "\n";
        return new StubBackend.Reply(200, vtt);
    }

    /** The segment: ADTS frames (AAC-LC, 8 kHz, mono) of silence, SEGMENT_SECONDS long. */
    private StubBackend.Reply segment(String episodeId) {
        if (item(episodeId) == null) {
            return Handlers.error(404, "not_found", "no episode " + episodeId);
        }
        return new StubBackend.Reply(200, silence());
    }

    /** SEGMENT_SECONDS of silent ADTS frames, the segment's bytes (Live's segments are these too). */
    static byte[] silence() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 7 + SILENT_FRAME.length;
        for (int i = 0; i < SEGMENT_SECONDS * SAMPLE_RATE / 1024; i++) {
            // syncword, MPEG-4, no CRC; AAC LC, sampling index 11 (8000 Hz), one channel; frame length
            out.write(0xFF);
            out.write(0xF1);
            out.write(0x40 | (11 << 2));
            out.write(0x40 | (length >> 11));
            out.write((length >> 3) & 0xFF);
            out.write(((length & 7) << 5) | 0x1F);
            out.write(0xFC);
            out.write(SILENT_FRAME, 0, SILENT_FRAME.length);
        }
        return out.toByteArray();
    }

    /**
     * Whether the user's player video carries FreeWheel's ads: logged out, or holding no premium
     * package (packages.json's "premium": Premium, offered "without ads", and Premium Plus); the
     * "No cookies" package is not premium, so its holder gets them.
     */
    static boolean withAds(StubBackend backend, JsonObject user) {
        if (user == null) {
            return true;
        }
        for (JsonElement id : user.getAsJsonArray("packages")) {
            for (JsonElement pkg : backend.data("packages").getAsJsonArray()) {
                JsonObject object = pkg.getAsJsonObject();
                if (id.getAsString().equals(Catalogue.str(object, "id")) && object.has("premium") && object.get("premium").getAsBoolean()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** What the media of an id plays: the episode, or a format's clip (Clips). */
    private JsonObject item(String id) {
        JsonObject[] found = find(id);
        JsonObject[] clip = found == null ? Clips.find(backend, id) : null;
        return found != null ? found[2] : clip != null ? clip[1] : null;
    }

    /** The episode's format, season and episode objects, or null when the catalogue lacks it. */
    private JsonObject[] find(String episodeId) {
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            for (JsonElement s : f.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (episodeId.equals(Catalogue.str(e.getAsJsonObject(), "id"))) {
                        return new JsonObject[] {f.getAsJsonObject(), s.getAsJsonObject(), e.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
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
