// Stand-in backend: the parental PIN of the player (ParentalPinService) and the user data the player
// video carries for its parental check (PlayerVideoDTO.userInfo).
//   POST API/user/v1/parentalpin/check     {pin}: the session user's parentalPin (users.json) is 200;
//                                          another PIN is a 400 invalid_pin
//   GET  API/user/v1/parentalpin/recover   the recovery mail to the session user's e-mail: the user
//                                          gets a pinRecoveryMails entry (the address); 404
//                                          pin_not_found for a user without a PIN
// Without a session both are a 401.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ParentalPin {

    private final Handlers handlers;

    private ParentalPin(Handlers handlers) {
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        ParentalPin p = new ParentalPin(handlers);
        backend.route("POST", "/user/v1/parentalpin/check", (call, m) -> p.check(call));
        backend.route("GET", "/user/v1/parentalpin/recover", (call, m) -> p.recover(call));
    }

    private StubBackend.Reply check(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonElement pin = JsonParser.parseString(call.body).getAsJsonObject().get("pin");
        if (user.has("parentalPin") && pin != null && !pin.isJsonNull()
                && user.get("parentalPin").getAsString().equals(pin.getAsString())) {
            return new StubBackend.Reply(200, "");
        }
        return Handlers.error(400, "invalid_pin", "The PIN is not correct");
    }

    private StubBackend.Reply recover(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (!user.has("parentalPin")) {
            return Handlers.error(404, "pin_not_found", "The user has no PIN");
        }
        if (!user.has("pinRecoveryMails")) {
            user.add("pinRecoveryMails", new JsonArray());
        }
        user.getAsJsonArray("pinRecoveryMails").add(user.get("email").getAsString());
        return new StubBackend.Reply(200, "");
    }

    /** UserInfoDTO: the user's id and the age rating of the current profile, from which the player asks for the PIN. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("hashId").getAsString());
        String current = Profiles.current(user);
        for (JsonElement profile : user.has("profiles") ? user.getAsJsonArray("profiles") : new JsonArray()) {
            if (profile.getAsJsonObject().get("id").getAsString().equals(current)) {
                info.add("userAgeRating", profile.getAsJsonObject().get("ageRating"));
            }
        }
        return info;
    }
}
