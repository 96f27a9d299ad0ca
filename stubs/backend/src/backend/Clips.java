// Stand-in backend: what the player loads for a clip (ContentService.getPageClip, then
// getPlayerVideo on the page's urlVideo), built from data/catalogue.json: a format's clips,
//   formats: [{..., clips: [{id, title, type, duration, description}]}]   type is the clip's
//   content type (EXTRA, SHORT, ...), which picks the player's end-of-video panel.
//   API/client/v1/page/clip/{clipId}   PageClipDTO: the clip, its format and channel, urlVideo
//                                      and the format's next clip's page
//   API/player/v1/clip/{clipId}        PlayerVideoDTO: one HLS source on API/media/{clipId}/ (Media
//                                      serves it), the clip's duration and an ad request with a pre-roll
//                                      unless the session's user holds a premium package (Media.withAds)
// A clip's web path is its format's path + "clips/{clipId}/" (Catalogue resolves it with link()).
// A request for a clip the catalogue lacks gets a 404.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Clips {

    private final StubBackend backend;
    private final Handlers handlers;

    private Clips(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Clips clips = new Clips(backend, handlers);
        // ContentService.getPageClip
        backend.route("GET", "/client/v1/page/clip/([^/]+)", (call, m) -> clips.clipPage(m.group(1)));
        // ContentService.getPlayerVideo on a clip's urlVideo
        backend.route("GET", "/player/v1/clip/([^/]+)", (call, m) -> clips.playerVideo(m.group(1), call));
    }

    /** The clip's page link (VIDEO). */
    static JsonObject link(JsonObject format, JsonObject clip) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/clip/" + Catalogue.str(clip, "id"), "VIDEO",
                Catalogue.str(format, "path") + "clips/" + Catalogue.str(clip, "id") + "/");
    }

    /** The link of the clip whose web path is path, or null. */
    static JsonObject linkByPath(JsonObject format, String path) {
        for (JsonElement c : clips(format)) {
            JsonObject link = link(format, c.getAsJsonObject());
            if (path.equals(link.get("url").getAsString())) {
                return link;
            }
        }
        return null;
    }

    /** The format's clips (none when the data set gives it none). */
    static JsonArray clips(JsonObject format) {
        return format.has("clips") ? format.getAsJsonArray("clips") : new JsonArray();
    }

    /** PageClipDTO. */
    private StubBackend.Reply clipPage(String clipId) {
        JsonObject[] found = find(clipId);
        if (found == null) {
            return Handlers.error(404, "not_found", "no clip " + clipId);
        }
        JsonObject format = found[0], clip = found[1];
        JsonObject page = new JsonObject();
        page.addProperty("id", clipId);
        page.addProperty("title", Catalogue.str(clip, "title"));
        page.addProperty("type", Catalogue.str(clip, "type"));
        page.addProperty("urlVideo", Catalogue.API + "/player/v1/clip/" + clipId);
        page.add("self", link(format, clip));
        JsonObject formatPage = new JsonObject();
        formatPage.addProperty("id", Catalogue.str(format, "id"));
        formatPage.addProperty("title", Catalogue.str(format, "title"));
        formatPage.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id"), "FORMAT",
                Catalogue.str(format, "path")));
        page.add("format", formatPage);
        for (JsonElement c : backend.data("channels").getAsJsonArray()) {
            JsonObject channel = c.getAsJsonObject();
            if (Catalogue.str(channel, "id").equals(Catalogue.str(format, "channel"))) {
                JsonObject link = new JsonObject();
                link.addProperty("id", Catalogue.str(channel, "id"));
                link.addProperty("title", Catalogue.str(channel, "title"));
                link.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/channel/" + Catalogue.str(channel, "id"), "CHANNEL",
                        Catalogue.str(channel, "path")));
                page.add("channel", link);
            }
        }
        page.add("image", Catalogue.image(clipId));
        JsonArray clips = clips(format);
        int index = 0;
        while (!clips.get(index).equals(clip)) {
            index++;
        }
        if (index + 1 < clips.size()) {
            page.addProperty("urlNextVideo", Catalogue.API + "/client/v1/page/clip/"
                    + Catalogue.str(clips.get(index + 1).getAsJsonObject(), "id"));
        }
        return Handlers.json(200, page);
    }

    /** PlayerVideoDTO (its Spanish field names are the DTO's). */
    private StubBackend.Reply playerVideo(String clipId, StubBackend.Call call) {
        JsonObject[] found = find(clipId);
        if (found == null) {
            return Handlers.error(404, "not_found", "no clip " + clipId);
        }
        JsonObject format = found[0], clip = found[1];
        JsonObject video = new JsonObject();
        video.addProperty("id", clipId);
        video.addProperty("tipo", "VIDEO");
        video.addProperty("videoType", "VIDEO");
        video.addProperty("titulo", Catalogue.str(clip, "title"));
        video.addProperty("descripcion", Catalogue.str(clip, "description"));
        video.addProperty("imgPoster", Catalogue.IMAGES + clipId + "/horizontal.jpg");
        video.addProperty("channel", Catalogue.str(format, "channel"));
        video.addProperty("live", false);
        video.addProperty("duration", clip.get("duration").getAsFloat());
        JsonObject formatDto = new JsonObject();
        formatDto.addProperty("id", Catalogue.str(format, "id"));
        formatDto.addProperty("title", Catalogue.str(format, "title"));
        video.add("format", formatDto);
        JsonObject source = new JsonObject();
        source.addProperty("src", Catalogue.API + "/media/" + clipId + "/index.m3u8");
        source.addProperty("type", "application/vnd.apple.mpegurl");
        JsonArray sources = new JsonArray();
        sources.add(source);
        video.add("sources", sources);
        if (Media.withAds(backend, handlers.sessionUser(call))) {
            JsonObject freewheel = new JsonObject();
            freewheel.addProperty("id", clipId);
            freewheel.addProperty("live", false);
            freewheel.addProperty("prerolls", true);
            freewheel.addProperty("midrolls", false);
            freewheel.addProperty("postrolls", false);
            video.add("freewheel", freewheel);
        }
        return Handlers.json(200, video);
    }

    /** The clip's format and clip objects, or null when the catalogue lacks it. */
    static JsonObject[] find(StubBackend backend, String clipId) {
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            for (JsonElement c : clips(f.getAsJsonObject())) {
                if (clipId.equals(Catalogue.str(c.getAsJsonObject(), "id"))) {
                    return new JsonObject[] {f.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private JsonObject[] find(String clipId) {
        return find(backend, clipId);
    }
}
