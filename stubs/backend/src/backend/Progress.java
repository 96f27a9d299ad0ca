// Stand-in backend: what the player's plugins report while a video plays. The progress marks
// (ProgressService.saveWatching, POST atpuser/v1/watching, from MarkPercentViewedPlugin: the
// content's id, type and the percent seen) are kept as the session user's entry of catalogue.json's
// watching list for the episode's format, {user, episode, progress}, which continue watching
// (Formats) and the player video's progress (Media, the player's resume) read back. The real-time
// pings (RealTimeDataService.createFlink, POST createFlink on the str. host, from RealTimePlugin)
// are taken when their body is a JSON object.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Progress {

    private final StubBackend backend;
    private final Handlers handlers;

    private Progress(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Progress p = new Progress(backend, handlers);
        // ProgressService.saveWatching
        backend.route("POST", "/atpuser/v1/watching", (call, m) -> p.saveWatching(call));
        // RealTimeDataService.createFlink
        backend.route("POST", "/createFlink", (call, m) -> p.realTime(call));
    }

    /** Keeps the percent seen of an episode as the user's one entry in its format; 401 logged out. */
    private StubBackend.Reply saveWatching(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonObject mark = object(call.body);
        String episodeId = mark == null ? null : Catalogue.str(mark, "contentId");
        JsonObject format = formatOf(episodeId);
        if (format == null || !mark.has("progress")) {
            return Handlers.error(400, "bad_request", "no episode or progress in " + call.body);
        }
        String email = Catalogue.str(user, "email");
        JsonObject entry = null;
        for (JsonElement e : backend.object("catalogue").getAsJsonArray("watching")) {
            JsonObject watching = e.getAsJsonObject();
            if (email.equals(Catalogue.str(watching, "user")) && format == formatOf(Catalogue.str(watching, "episode"))) {
                entry = watching;
                break;
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("user", email);
            backend.object("catalogue").getAsJsonArray("watching").add(entry);
        }
        entry.addProperty("episode", episodeId);
        entry.addProperty("progress", mark.get("progress").getAsFloat());
        return new StubBackend.Reply(200, "");
    }

    /** A real-time ping: a JSON object of the playback's fields. */
    private StubBackend.Reply realTime(StubBackend.Call call) {
        if (object(call.body) == null) {
            return Handlers.error(400, "bad_request", "not a JSON object: " + call.body);
        }
        return new StubBackend.Reply(200, "");
    }

    /** The percent of the episode the user has seen, as the last mark left it; 0 without one. */
    static float saved(StubBackend backend, JsonObject user, String episodeId) {
        if (user == null) {
            return 0f;
        }
        for (JsonElement e : backend.object("catalogue").getAsJsonArray("watching")) {
            JsonObject watching = e.getAsJsonObject();
            if (Catalogue.str(user, "email").equals(Catalogue.str(watching, "user"))
                    && episodeId.equals(Catalogue.str(watching, "episode")) && watching.has("progress")) {
                return watching.get("progress").getAsFloat();
            }
        }
        return 0f;
    }

    private JsonObject formatOf(String episodeId) {
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            for (JsonElement s : f.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (Catalogue.str(e.getAsJsonObject(), "id").equals(episodeId)) {
                        return f.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject object(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
