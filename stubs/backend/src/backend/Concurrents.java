// Stand-in backend: the concurrent-playback check the player polls while it plays
// (ConcurrentPlaybackRepository, GET pc/v1/play/?force=), answered as ConcurrentPlaybackDTO from the
// session's user in users.json: the streams the user's account is playing on other devices
// ("streams", none without it) against the screens a subscription allows at once (MAX_SCREENS).
// One screen more than allowed gets action STOP; with force=true this device takes the place of
// the oldest other stream (it is dropped from the user's streams) and goes on (CONTINUE).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Concurrents {

    /** Screens a subscription plays on at once (the app's own default for the limit, too). */
    static final int MAX_SCREENS = 2;
    /** Seconds to the player's next check, and the random window added to them. */
    private static final int NEXT_PING = 30;
    private static final int WINDOW = 10;

    private final Handlers handlers;

    private Concurrents(Handlers handlers) {
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Concurrents c = new Concurrents(handlers);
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
        String action = "CONTINUE";
        if (streams.size() + 1 > MAX_SCREENS) {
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
        dto.addProperty("max", MAX_SCREENS);
        return Handlers.json(200, dto);
    }
}
