// Stand-in backend: the account calls of AuthApi (password recovery; logout and password change,
// which end the sessions they name), the marketing preferences (MarketingService) and the user's
// notifications (NotificationService).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class Account {

    private final StubBackend backend;
    private final Handlers handlers;

    private Account(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Account a = new Account(backend, handlers);
        // AuthApi
        backend.route("POST", "/auth/v1/recover", (call, m) -> a.recover(call));
        backend.route("GET", "/auth/v1/logout", (call, m) -> a.logout(call));
        backend.route("POST", "/user/v1/password", (call, m) -> a.changePassword(call));
        // MarketingService: the session user's marketing preferences, read back in GET /user/v1/me
        backend.route("POST", "/user/v1/marketing", (call, m) -> a.marketing(call));
        // NotificationService: the session user's notifications; a read one is deleted
        backend.route("GET", "/atpuser/v1/notification/current", (call, m) -> a.notifications(call, null));
        backend.route("DELETE", "/atpuser/v1/notification/([^/]+)", (call, m) -> a.notifications(call, m.group(1)));
    }

    /** The session user's "notifications" in the data set (none when it has no such list), less [read]. */
    private StubBackend.Reply notifications(StubBackend.Call call, String read) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (!user.has("notifications")) {
            user.add("notifications", new JsonArray());
        }
        JsonArray list = user.getAsJsonArray("notifications");
        if (read != null) {
            list.asList().removeIf(n -> read.equals(n.getAsJsonObject().get("id").getAsString()));
            return new StubBackend.Reply(200, "");
        }
        return new StubBackend.Reply(200, StubBackend.GSON.toJson(list));
    }

    /** Form email: a user of the data set is sent the reset mail (200), an unknown address is a 404. */
    private StubBackend.Reply recover(StubBackend.Call call) {
        String email = null;
        for (String pair : call.body == null ? new String[0] : call.body.split("&")) {
            if (pair.startsWith("email=")) {
                email = URLDecoder.decode(pair.substring("email=".length()), StandardCharsets.UTF_8);
            }
        }
        for (JsonElement user : backend.data("users").getAsJsonArray()) {
            JsonElement address = user.getAsJsonObject().get("email");
            if (address != null && address.getAsString().equals(email)) {
                return new StubBackend.Reply(200, "");
            }
        }
        return Handlers.error(404, "not_found", "No user with email " + email);
    }

    /** Ends the session the request carries (a later call with it is a 401) and expires the cookie. */
    private StubBackend.Reply logout(StubBackend.Call call) {
        String token = handlers.sessionToken(call);
        if (token != null) {
            handlers.sessions.remove(token);
        }
        return new StubBackend.Reply(200, "").header("Set-Cookie",
                Handlers.SESSION_COOKIE + "=; Path=/; Max-Age=0; HttpOnly");
    }

    /**
     * PasswordRequest {currentPassword, newPassword, invalidateSessions}: the session user's
     * password is changed when the current one is right (a wrong one is a 400); with
     * invalidateSessions ("Sign out on all devices") every session of the user ends, this one too
     * (the app then reads the user again, gets a 401 and goes to the login).
     */
    private StubBackend.Reply changePassword(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        if (!user.get("password").getAsString().equals(request.get("currentPassword").getAsString())) {
            return Handlers.error(400, "invalid_password", "Bad credentials");
        }
        user.add("password", request.get("newPassword"));
        if (request.has("invalidateSessions") && request.get("invalidateSessions").getAsBoolean()) {
            handlers.sessions.values().removeIf(user.get("email").getAsString()::equals);
        }
        return new StubBackend.Reply(200, "");
    }

    /** MarketingDTO {velrilix, velrilixCustomAdv, shareData, thirdParty}: kept as the session user's "marketing". */
    private StubBackend.Reply marketing(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        user.add("marketing", JsonParser.parseString(call.body));
        return new StubBackend.Reply(200, "");
    }
}
