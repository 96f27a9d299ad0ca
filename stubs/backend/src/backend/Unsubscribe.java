// Stand-in backend: cancelling a subscription (PurchasesService): the check that a subscription of
// the session's user may be cancelled, and the cancel itself, which marks that subscription
// cancelled (INACTIVE) in the user's data, so GET /purchases/v1/subscriptions lists it so from then on;
// and the reactivation of a cancelled one, which makes it ACTIVE again.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Unsubscribe {

    private Unsubscribe() {
    }

    static void register(StubBackend backend, Handlers handlers) {
        // PurchasesService.getCancellableSubscription and cancelSubscription, each by subscription id
        backend.route("POST", "/purchases/v1/subscriptions/cancellable/([^/]+)", (call, m) -> answer(handlers.sessionUser(call), m.group(1), false));
        backend.route("POST", "/purchases/v1/subscriptions/cancel/([^/]+)", (call, m) -> answer(handlers.sessionUser(call), m.group(1), true));
        // PurchasesService.reactivateSubscription, by subscription id
        backend.route("POST", "/purchases/v1/subscriptions/reactivate/([^/]+)", (call, m) -> reactivate(handlers.sessionUser(call), m.group(1)));
    }

    /**
     * PackageSubscriptionResponseDTO: OK for a cancelled subscription of the user, which is active
     * again from now on; ERROR for one that is not cancelled, 404 for one he lacks.
     */
    private static StubBackend.Reply reactivate(JsonObject user, String id) {
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (!holds(user, id)) {
            return Handlers.error(404, "not_found", "No subscription " + id);
        }
        JsonObject dto = new JsonObject();
        if (!isCancelled(user, id)) {
            dto.addProperty("result", "ERROR");
            dto.addProperty("code", "UNKNOWN");
            dto.addProperty("description", "The subscription is not cancelled");
            return Handlers.json(200, dto);
        }
        user.getAsJsonArray("cancelledSubscriptions").remove(new JsonPrimitive(id));
        dto.addProperty("result", "OK");
        dto.addProperty("code", "OK");
        dto.addProperty("description", "Subscription reactivated");
        return Handlers.json(200, dto);
    }

    /**
     * PackageSubscriptionResponseDTO {result, code, description}: OK for an active subscription of
     * the user (cancelled now when cancel is set), ERROR for one already cancelled, 404 for one he lacks.
     */
    private static StubBackend.Reply answer(JsonObject user, String id, boolean cancel) {
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (!holds(user, id)) {
            return Handlers.error(404, "not_found", "No subscription " + id);
        }
        JsonObject dto = new JsonObject();
        if (isCancelled(user, id)) {
            dto.addProperty("result", "ERROR");
            dto.addProperty("code", "UNKNOWN");
            dto.addProperty("description", "The subscription is already cancelled");
            return Handlers.json(200, dto);
        }
        if (cancel) {
            if (!user.has("cancelledSubscriptions")) {
                user.add("cancelledSubscriptions", new JsonArray());
            }
            user.getAsJsonArray("cancelledSubscriptions").add(id);
        }
        dto.addProperty("result", "OK");
        dto.addProperty("code", "OK");
        dto.addProperty("description", cancel ? "Subscription cancelled" : "Subscription can be cancelled");
        return Handlers.json(200, dto);
    }

    /** Subscription ids are "sub-USERID-PACKAGEID" (Profiles.subscriptions), one for each package the user holds. */
    private static boolean holds(JsonObject user, String id) {
        for (JsonElement pkg : user.getAsJsonArray("packages")) {
            if (id.equals("sub-" + user.get("id").getAsInt() + "-" + pkg.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has cancelled that subscription. */
    static boolean isCancelled(JsonObject user, String id) {
        if (user.has("cancelledSubscriptions")) {
            for (JsonElement cancelled : user.getAsJsonArray("cancelledSubscriptions")) {
                if (id.equals(cancelled.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
