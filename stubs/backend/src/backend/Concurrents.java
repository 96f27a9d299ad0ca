// Stand-in backend: the concurrent-playback check the player polls while it plays
// (ConcurrentPlaybackRepository, GET pc/v1/play/?force=), answered as ConcurrentPlaybackDTO from the
// session's user in users.json: the streams the user's account is playing on other devices
// ("streams", none without it) against the screens the user's package allows at once: its feature
// MAX_SCREENS in packages.json, the largest of the user's packages; a user without a package, or
// whose packages state none, gets the app's own limit (DEFAULT_SCREENS).
// One screen more than allowed gets action STOP; with force=true this device takes the place of
// the oldest other stream (it is dropped from the user's streams) and goes on (CONTINUE).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Concurrents {

    /** The app's own limit: what it assumes for a user it does not ask about, and for a check without max. */
    static final int DEFAULT_SCREENS = 2;
    /** Seconds to the player's next check, and the random window added to them. */
    private static final int NEXT_PING = 30;
    private static final int WINDOW = 10;

    private final StubBackend backend;
    private final Handlers handlers;

    private Concurrents(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Concurrents c = new Concurrents(backend, handlers);
        // ConcurrentPlaybackRepository.getConcurrentPlayback
        backend.route("GET", "/pc/v1/play/?", (call, m) -> c.play(call));
    }

    /** ConcurrentPlaybackDTO: whether this device may go on playing; a logged-out call is a 401. */
    private StubBackend.Reply play(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray streams = user.has("streams") ? user.getAsJsonArray("streams") : new JsonArray();
        int max = maxScreens(user);
        String action = "CONTINUE";
        if (streams.size() + 1 > max) {
            if ("true".equals(call.query.get("force"))) {
                streams.remove(0);
            } else {
                action = "STOP";
            }
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("action", action);
        dto.addProperty("nextPing", NEXT_PING);
        dto.addProperty("window", WINDOW);
        dto.addProperty("max", max);
        return Handlers.json(200, dto);
    }

    /** The screens the user's packages allow at once: the largest MAX_SCREENS feature among them. */
    private int maxScreens(JsonObject user) {
        int max = 0;
        for (JsonElement id : user.getAsJsonArray("packages")) {
            for (JsonElement pkg : backend.data("packages").getAsJsonArray()) {
                JsonObject p = pkg.getAsJsonObject();
                if (!id.equals(p.get("id")) || !p.has("features")) {
                    continue;
                }
                for (JsonElement feature : p.getAsJsonArray("features")) {
                    if ("MAX_SCREENS".equals(feature.getAsJsonObject().get("key").getAsString())) {
                        max = Math.max(max, Integer.parseInt(feature.getAsJsonObject().get("value").getAsString()));
                    }
                }
            }
        }
        return max > 0 ? max : DEFAULT_SCREENS;
    }
}
