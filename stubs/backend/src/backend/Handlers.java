// Stand-in backend: the handlers, one per call that the app makes, area by area.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Handlers {

    /** Name of the session cookie that a login sets. */
    static final String SESSION_COOKIE = "SESSION";
    /** Where the channels' artwork lives; the files are named after each channel's slug. */
    static final String STATIC_BASE = "https://static.streamapp.example/channels/";

    private final StubBackend backend;
    /** Session token -> the user's email. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();

    private Handlers(StubBackend backend) {
        this.backend = backend;
    }

    static Handlers register(StubBackend backend) {
        Handlers h = new Handlers(backend);
        // Start: TimeApi (absolute URL with a double slash, collapsed by the server)
        backend.route("GET", "/client/v1/time", (call, m) -> h.serverTime());
        // PropertyService, AtresplayerService/ContentService property keys and the Koin VersionService
        backend.route("GET", "/properties/v1/find/properties", (call, m) -> h.property(call));
        // AuthApi
        backend.route("POST", "/auth/v1/login", (call, m) -> h.login(call));
        backend.route("GET", "/user/v1/me", (call, m) -> h.me(call));
        // PurchasesService (requestPurchasesPackages, requestPackages, requestPurchasesPackagesByFormat)
        backend.route("GET", "/purchases/v1/packages/acquired", (call, m) -> h.acquiredPackages(call));
        // UserAlertsApi
        backend.route("GET", "/atpuser/v1/notice", (call, m) -> h.notices(call));
        backend.route("DELETE", "/atpuser/v1/notice", (call, m) -> h.deleteNotices(call));
        backend.route("GET", "/purchases/v1/adhoc/sipay/retoken/check", (call, m) -> h.sipayCheck(call));
        return h;
    }

    /** Drops every session (the data set is reloaded by the backend). */
    void reset() {
        sessions.clear();
    }

    // --- start ---

    /** DateTimeDTO: the backend's clock in epoch milliseconds. */
    private StubBackend.Reply serverTime() {
        JsonObject time = new JsonObject();
        time.addProperty("dateTime", System.currentTimeMillis());
        return json(200, time);
    }

    /**
     * One property by its key: "channels" is built from the channel catalogue, "checkVersion.DEVICE"
     * from the version rules for that device, every other key from properties.json.
     */
    private StubBackend.Reply property(StubBackend.Call call) {
        String key = call.query.get("key");
        if (key == null || key.isEmpty()) {
            return error(400, "invalid_request", "key is required");
        }
        if (key.equals("channels")) {
            return json(200, channelProperties());
        }
        if (key.startsWith("checkVersion.")) {
            return versionRule(key.substring("checkVersion.".length()));
        }
        JsonElement value = backend.object("properties").get(key);
        if (value == null) {
            return error(404, "not_found", "no property " + key);
        }
        return json(200, value);
    }

    /** List of ChannelPropertyDTO, one per channel of the catalogue. */
    private JsonArray channelProperties() {
        JsonArray list = new JsonArray();
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            JsonObject channel = element.getAsJsonObject();
            String slug = string(channel, "slug");
            String title = string(channel, "title");
            JsonObject property = new JsonObject();
            property.addProperty("id", string(channel, "id"));
            property.addProperty("title", title);
            property.addProperty("color", string(channel, "color"));
            property.addProperty("imageURL", STATIC_BASE + slug + "/logo.png");
            property.addProperty("whiteImageURL", STATIC_BASE + slug + "/logo-white.png");
            property.addProperty("miniImageURL", STATIC_BASE + slug + "/logo-mini.png");
            property.addProperty("dogImageURL", STATIC_BASE + slug + "/dog.png");
            property.addProperty("eventId", string(channel, "eventId"));
            property.addProperty("adobeEventName", title == null ? null : title.toLowerCase());
            property.addProperty("main", bool(channel, "main"));
            property.addProperty("kidz", bool(channel, "kidz"));
            property.addProperty("iconShadow", STATIC_BASE + slug + "/icon-shadow.png");
            property.addProperty("iconClear", STATIC_BASE + slug + "/icon-clear.png");
            list.add(property);
        }
        return list;
    }

    /** VersionControl {device, min, actual, blocked, whitelist} for one device. */
    private StubBackend.Reply versionRule(String device) {
        JsonElement rule = backend.object("versions").get(device);
        if (rule == null) {
            return error(404, "not_found", "no version rule for " + device);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("device", device);
        for (Map.Entry<String, JsonElement> field : rule.getAsJsonObject().entrySet()) {
            answer.add(field.getKey(), field.getValue());
        }
        return json(200, answer);
    }

    // --- account ---

    /**
     * Form username + password; the right password opens a session (cookie for the host the
     * request came to, as every host of the app reaches this one server), a wrong one is a 400.
     */
    private StubBackend.Reply login(StubBackend.Call call) {
        Map<String, String> form = form(call.body);
        String username = form.get("username");
        JsonObject user = username == null ? null : userBy("email", username);
        if (user == null && username != null) {
            user = userBy("username", username);
        }
        if (user == null || !string(user, "password").equals(form.get("password"))) {
            return error(400, "invalid_credentials", "Bad credentials");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, string(user, "email"));
        return new StubBackend.Reply(200, "").header("Set-Cookie",
                SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    /** UserDataDTO of the session's user. */
    private StubBackend.Reply me(StubBackend.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return unauthorized();
        }
        JsonObject me = new JsonObject();
        me.addProperty("id", user.get("id").getAsInt());
        for (String field : new String[] {"hashId", "username", "firstName", "lastName", "gender", "birthday", "email"}) {
            me.addProperty(field, string(user, field));
        }
        me.add("marketing", user.get("marketing"));
        return json(200, me);
    }

    /**
     * The session user's packages (PurchasesPackageDTO and PackageDTO read the same objects); with
     * formatId only the packages that cover that format (a package without formatIds covers all).
     */
    private StubBackend.Reply acquiredPackages(StubBackend.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return unauthorized();
        }
        String formatId = call.query.get("formatId");
        JsonArray owned = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("packages")) {
            JsonObject pkg = byField(backend.data("packages").getAsJsonArray(), "id", id.getAsString());
            if (pkg == null) {
                continue;
            }
            JsonArray formats = pkg.getAsJsonArray("formatIds");
            if (formatId != null && formats != null && !contains(formats, formatId)) {
                continue;
            }
            owned.add(pkg);
        }
        return json(200, owned);
    }

    /** List of UserAlertDTO: the session user's current notices. */
    private StubBackend.Reply notices(StubBackend.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            JsonObject dto = new JsonObject();
            dto.addProperty("userId", String.valueOf(user.get("id").getAsInt()));
            dto.addProperty("startDate", string(alert, "startDate"));
            dto.addProperty("endDate", string(alert, "endDate"));
            dto.addProperty("type", string(alert, "type"));
            dto.addProperty("cause", string(alert, "cause"));
            dto.addProperty("url", string(alert, "url"));
            dto.add("displayedDate", JsonNull.INSTANCE);
            list.add(dto);
        }
        return json(200, list);
    }

    /** Deletes the session user's notices of the given type (all of them without a type). */
    private StubBackend.Reply deleteNotices(StubBackend.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return unauthorized();
        }
        String type = call.query.get("type");
        JsonArray kept = new JsonArray();
        for (JsonElement alert : user.getAsJsonArray("alerts")) {
            if (type != null && !type.equals(string(alert.getAsJsonObject(), "type"))) {
                kept.add(alert);
            }
        }
        user.add("alerts", kept);
        return new StubBackend.Reply(200, "");
    }

    /** UserSipayAlertDTO: whether the session user's card must be tokenised again. */
    private StubBackend.Reply sipayCheck(StubBackend.Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return unauthorized();
        }
        JsonObject sipay = user.has("sipay") ? user.getAsJsonObject("sipay") : new JsonObject();
        JsonObject dto = new JsonObject();
        dto.addProperty("retokenizable", bool(sipay, "retokenizable"));
        dto.addProperty("authUrlSipay", string(sipay, "authUrlSipay"));
        dto.addProperty("userId", String.valueOf(user.get("id").getAsInt()));
        return json(200, dto);
    }

    // --- helpers ---

    /** The user whose session cookie the request carries, or null. */
    JsonObject sessionUser(StubBackend.Call call) {
        String email = sessions.get(String.valueOf(sessionToken(call)));
        return email == null ? null : userBy("email", email);
    }

    /** The token of the open session whose cookie the request carries, or null. */
    String sessionToken(StubBackend.Call call) {
        if (call.cookie == null) {
            return null;
        }
        for (String part : call.cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                return pair[1];
            }
        }
        return null;
    }

    private JsonObject userBy(String field, String value) {
        return byField(backend.data("users").getAsJsonArray(), field, value);
    }

    private static JsonObject byField(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (value.equals(string(object, field))) {
                return object;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement element : list) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static StubBackend.Reply json(int status, JsonElement body) {
        return new StubBackend.Reply(status, StubBackend.GSON.toJson(body));
    }

    /** ApiErrorResponseDto {error, error_description}. */
    static StubBackend.Reply error(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }

    static StubBackend.Reply unauthorized() {
        return error(401, "unauthorized", "Full authentication is required to access this resource");
    }
}
