// Stand-in backend: profiles (ProfilesApi) and the autologin link that the profile screens show as a
// QR (AuthApi), the packages on sale and the user's subscriptions (the plans screen and the profile
// limits read them, the buy asks whether a monthly plan was already had); the
// account website's part (a profile created there, from another device) is offered to the run.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

final class Profiles {

    private final StubBackend backend;
    private final Handlers handlers;

    private Profiles(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static Profiles register(StubBackend backend, Handlers handlers) {
        Profiles p = new Profiles(backend, handlers);
        // ProfilesApi
        backend.route("GET", "/user/v1/profiles", (call, m) -> p.profiles(call));
        backend.route("POST", "/user/v1/profiles/([^/]+)/select", (call, m) -> p.select(call, m.group(1)));
        // AuthApi.autologin: the link to the account website, logged in as the session's user
        backend.route("POST", "/auth/v1/login/auto/uc", (call, m) -> p.autologin(call));
        // PurchasesService.getProducts: the packages on sale (the profile limits are read from them)
        backend.route("GET", "/purchases/v1/products/available", (call, m) -> p.availableProducts(call));
        // PurchasesService.getSubscriptions: what the profile limits pair with the packages
        backend.route("GET", "/purchases/v1/subscriptions", (call, m) -> p.subscriptions(call));
        // The account website, from another device: a profile created with the autologin link
        backend.route("POST", "/web/profiles", (call, m) -> p.createOnWebsite(call));
        return p;
    }

    /** ProfilesDTO: the session user's profiles and the id of the current one (the main one until another is chosen). */
    private StubBackend.Reply profiles(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray list = profilesOf(user);
        JsonObject dto = new JsonObject();
        dto.add("profiles", list);
        dto.addProperty("current", current(user));
        return Handlers.json(200, dto);
    }

    /** Makes the profile the session user's current one; an id the user lacks is a 404. */
    private StubBackend.Reply select(StubBackend.Call call, String id) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        for (JsonElement profile : profilesOf(user)) {
            if (id.equals(profile.getAsJsonObject().get("id").getAsString())) {
                user.addProperty("currentProfile", id);
                return new StubBackend.Reply(200, "");
            }
        }
        return Handlers.error(404, "not_found", "No profile " + id);
    }

    /** List of PackageDTO: every package of the data set is on sale, less those the session's user holds (acquired); with formatId, of those only the packages that open that format. */
    private StubBackend.Reply availableProducts(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        JsonArray opening = formatPackages(call.query.get("formatId"));
        JsonArray list = new JsonArray();
        for (JsonElement pkg : backend.data("packages").getAsJsonArray()) {
            if ((user == null || !user.getAsJsonArray("packages").contains(pkg.getAsJsonObject().get("id")))
                    && (opening == null || opening.contains(pkg.getAsJsonObject().get("id")))) {
                list.add(pkg);
            }
        }
        return Handlers.json(200, list);
    }

    /** With a formatId (a paid format's page asks which plans open it), the packages that open that format (Catalogue.packages); null without one. */
    private JsonArray formatPackages(String formatId) {
        if (formatId == null) {
            return null;
        }
        for (JsonElement format : backend.object("catalogue").getAsJsonArray("formats")) {
            if (formatId.equals(format.getAsJsonObject().get("id").getAsString())) {
                return Catalogue.packages(backend, format.getAsJsonObject());
            }
        }
        return new JsonArray();
    }

    /**
     * List of PurchaseSubscriptionDTO: a subscription for each SUBSCRIPTION package the session user holds,
     * INACTIVE once cancelled (still running until its date), with the store that bills it if any, else
     * with the user's stored payment method (its recurrent agreement) if he has one.
     */
    private StubBackend.Reply subscriptions(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("packages")) {
            for (JsonElement element : backend.data("packages").getAsJsonArray()) {
                JsonObject pkg = element.getAsJsonObject();
                if (!id.getAsString().equals(pkg.get("id").getAsString()) || !"SUBSCRIPTION".equals(pkg.get("type").getAsString())) {
                    continue;
                }
                JsonObject dto = new JsonObject();
                dto.addProperty("id", "sub-" + user.get("id").getAsInt() + "-" + pkg.get("id").getAsString());
                dto.addProperty("userId", String.valueOf(user.get("id").getAsInt()));
                dto.addProperty("packageId", pkg.get("id").getAsString());
                dto.addProperty("status", Unsubscribe.isCancelled(user, dto.get("id").getAsString()) ? "INACTIVE" : "ACTIVE");
                dto.addProperty("premium", pkg.get("premium").getAsBoolean());
                dto.addProperty("title", pkg.get("title").getAsString());
                dto.addProperty("periodType", pkg.get("periodType").getAsString());
                dto.addProperty("periodFrequency", pkg.get("periodFrequency").getAsString());
                dto.addProperty("userOfferId", pkg.get("selectedConfigId").getAsString());
                // a subscription billed by a store (GOOGLE_PLAY, AMAZON_IAP) names it; a web one has none
                if (user.has("thirdParty")) {
                    JsonObject attributes = new JsonObject();
                    attributes.add("thirdParty", user.get("thirdParty"));
                    dto.add("attributes", attributes);
                } else if (user.has("paymentMethod")) {
                    // one the website bills is paid with the user's stored payment method, if he has one
                    dto.add("recurrentAgreementId", user.getAsJsonObject("paymentMethod").get("recurrentAgreementId"));
                }
                // a monthly plan: this month's period began on its first day, the next one begins a month later
                // unless the user's data gives the date it renews on
                java.time.ZonedDateTime since = java.time.LocalDate.now(java.time.ZoneOffset.UTC).withDayOfMonth(1).atStartOfDay(java.time.ZoneOffset.UTC);
                java.time.ZonedDateTime until = user.has("renewsOn")
                        ? java.time.LocalDate.parse(user.get("renewsOn").getAsString()).atStartOfDay(java.time.ZoneOffset.UTC) : since.plusMonths(1);
                dto.addProperty("sinceDate", since.toInstant().toEpochMilli());
                dto.addProperty("untilDate", until.toInstant().toEpochMilli());
                list.add(dto);
            }
        }
        return Handlers.json(200, list);
    }

    /** AutologinDTO: the asked-for website URL with a one-off token, for a session's user only. */
    private StubBackend.Reply autologin(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        String url = JsonParser.parseString(call.body).getAsJsonObject().get("url").getAsString();
        String token = UUID.randomUUID().toString();
        JsonObject dto = new JsonObject();
        dto.addProperty("url", url + (url.contains("?") ? "&" : "?") + "autologin=" + token);
        return Handlers.json(200, dto);
    }

    /**
     * The account website's form, sent from another device by a user of the data set: username,
     * password, name and ageRating; the new profile is listed from now on.
     */
    private StubBackend.Reply createOnWebsite(StubBackend.Call call) {
        Map<String, String> form = Handlers.form(call.body);
        JsonObject user = null;
        for (JsonElement element : backend.data("users").getAsJsonArray()) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("username").getAsString().equals(form.get("username"))
                    && candidate.get("password").getAsString().equals(form.get("password"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return Handlers.error(400, "invalid_credentials", "Bad credentials");
        }
        JsonArray list = profilesOf(user);
        JsonObject profile = new JsonObject();
        profile.addProperty("id", "p-" + user.get("id").getAsInt() + "-" + (list.size() + 1));
        profile.addProperty("name", form.get("name"));
        profile.addProperty("ageRating", form.getOrDefault("ageRating", "SIN"));
        profile.addProperty("mainProfile", false);
        list.add(profile);
        return Handlers.json(200, profile);
    }

    /** The user's profiles; an account always has its main one, named after the user, until others are created. */
    private static JsonArray profilesOf(JsonObject user) {
        if (!user.has("profiles")) {
            JsonObject main = new JsonObject();
            main.addProperty("id", "p-" + user.get("id").getAsInt() + "-1");
            main.addProperty("name", user.get("firstName").getAsString());
            main.addProperty("ageRating", "SIN");
            main.addProperty("mainProfile", true);
            JsonArray list = new JsonArray();
            list.add(main);
            user.add("profiles", list);
        }
        return user.getAsJsonArray("profiles");
    }

    static String current(JsonObject user) {
        if (user.has("currentProfile")) {
            return user.get("currentProfile").getAsString();
        }
        for (JsonElement profile : profilesOf(user)) {
            JsonObject p = profile.getAsJsonObject();
            if (p.has("mainProfile") && p.get("mainProfile").getAsBoolean()) {
                return p.get("id").getAsString();
            }
        }
        return null;
    }
}
