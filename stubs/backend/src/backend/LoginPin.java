// Stand-in backend: the login with a code (AuthApi's /auth/v1/login/pin calls) and the account
// website's part of it, which another device does: the user types the code shown on the TV into the
// website and logs in there (or creates an account there), which activates the code. The codes given
// out are the data set's "pins" (empty at the start; reset with the rest of the data set).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoginPin {

    /** How long a code stays valid. */
    private static final long VALID_MS = 15 * 60 * 1000L;
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern KEY_PART = Pattern.compile("name=\"key\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");

    private final StubBackend backend;
    private final Handlers handlers;
    private final SecureRandom random = new SecureRandom();

    private LoginPin(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        LoginPin p = new LoginPin(backend, handlers);
        // AuthApi
        backend.route("POST", "/auth/v1/login/pin", (call, m) -> p.newPin(call));
        backend.route("GET", "/auth/v1/login/pin/([^/]+)/([^/]+)", (call, m) -> p.validatePin(m));
        // the account website, from another device
        backend.route("POST", "/web/activate", (call, m) -> p.activate(call, false));
        backend.route("POST", "/web/register", (call, m) -> p.activate(call, true));
    }

    /** PinDTO {id, key, expiration}: a new code for the device whose multipart part "key" names it. */
    private synchronized StubBackend.Reply newPin(StubBackend.Call call) {
        Matcher device = KEY_PART.matcher(call.body);
        if (!device.find() || device.group(1).isEmpty()) {
            return error(400, "invalid_request", "key is required");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        JsonObject pin = new JsonObject();
        pin.addProperty("id", code.toString());
        pin.addProperty("key", UUID.randomUUID().toString());
        pin.addProperty("expiration", System.currentTimeMillis() + VALID_MS);
        JsonObject stored = pin.deepCopy();
        stored.addProperty("device", device.group(1));
        pins().add(stored);
        return json(200, pin);
    }

    /**
     * The device's poll: an unknown or expired code is a 401 invalid_pin (the app stops polling on
     * it); one not yet activated on the website is a 401 authorization_pending; an activated one logs its user in (the session cookie, as the e-mail login
     * sets it) and is used up.
     */
    private synchronized StubBackend.Reply validatePin(Matcher path) {
        JsonObject pin = pin(path.group(1));
        if (pin == null || !pin.get("key").getAsString().equals(path.group(2))
                || pin.get("expiration").getAsLong() < System.currentTimeMillis()) {
            return error(401, "invalid_pin", "PIN is not found or it has expired");
        }
        if (!pin.has("email")) {
            return error(401, "authorization_pending", "PIN not activated yet");
        }
        pins().remove(pin);
        String token = UUID.randomUUID().toString();
        handlers.sessions.put(token, pin.get("email").getAsString());
        return new StubBackend.Reply(200, "").header("Set-Cookie",
                Handlers.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    /**
     * The website: form code, email, password. Activation needs a user of the data set with that
     * password; register creates the user first, with no package, named after the e-mail's local part
     * (an e-mail already in use is refused).
     */
    private synchronized StubBackend.Reply activate(StubBackend.Call call, boolean register) {
        Map<String, String> form = form(call.body);
        String email = form.get("email");
        String password = form.get("password");
        JsonObject pin = pin(form.getOrDefault("code", "").replaceAll("[\\s-]", "").toUpperCase());
        if (pin == null || pin.get("expiration").getAsLong() < System.currentTimeMillis()) {
            return error(400, "invalid_pin", "PIN is not found or it has expired");
        }
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return error(400, "invalid_request", "email and password are required");
        }
        JsonArray users = backend.data("users").getAsJsonArray();
        JsonObject user = byEmail(users, email);
        if (register) {
            if (user != null) {
                return error(409, "email_in_use", "The e-mail is already registered");
            }
            int id = 0;
            for (JsonElement u : users) {
                id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
            }
            user = new JsonObject();
            user.addProperty("id", id + 1);
            user.addProperty("hashId", "u-" + Integer.toHexString(id + 1));
            user.addProperty("username", email);
            user.addProperty("email", email);
            user.addProperty("password", password);
            // the sign-up asks no name: the first name, which names the main profile, is the e-mail's local part
            user.addProperty("firstName", email.split("@")[0]);
            user.add("packages", new JsonArray());
            user.add("alerts", new JsonArray());
            user.add("sipay", new JsonObject());
            users.add(user);
        } else if (user == null || !password.equals(user.get("password").getAsString())) {
            return error(400, "invalid_credentials", "Bad credentials");
        }
        pin.addProperty("email", email);
        return new StubBackend.Reply(200, "");
    }

    private JsonArray pins() {
        return backend.data("pins").getAsJsonArray();
    }

    private JsonObject pin(String id) {
        for (JsonElement element : pins()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byEmail(JsonArray users, String email) {
        for (JsonElement element : users) {
            JsonElement value = element.getAsJsonObject().get("email");
            if (value != null && !value.isJsonNull() && value.getAsString().equals(email)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static StubBackend.Reply json(int status, JsonElement body) {
        return new StubBackend.Reply(status, StubBackend.GSON.toJson(body));
    }

    /** ApiErrorResponseDto {error, error_description}. */
    private static StubBackend.Reply error(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }
}
