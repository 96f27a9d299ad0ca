// Stand-in backend: what the must-buy paywall asks before it offers a plan (CheckoutService): whether
// the session's user already enjoyed a monthly subscription of a package (users.json's
// "enjoyedMonthly", the packages of past monthly subscriptions) and the country the request comes
// from (network.json: the country of the stand-in's network).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Paywall {

    private final StubBackend backend;
    private final Handlers handlers;

    private Paywall(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Paywall p = new Paywall(backend, handlers);
        // CheckoutService.hasEnjoyedMonthlySubscription, called with a package's id
        backend.route("GET", "/purchases/v1/subscriptions/hasEnjoyedMonthlySubscription/([^/]+)", (call, m) -> p.enjoyedMonthly(call, m.group(1)));
        // CheckoutService.getIpLocation: IpLocationResponseDTO
        backend.route("GET", "/client/v1/ipLocation", (call, m) -> {
            JsonObject dto = new JsonObject();
            dto.add("country", backend.object("network").get("country"));
            return Handlers.json(200, dto);
        });
    }

    /** true when the session's user had a monthly subscription of the package before. */
    private StubBackend.Reply enjoyedMonthly(StubBackend.Call call, String packageId) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray enjoyed = user.getAsJsonArray("enjoyedMonthly");
        return Handlers.json(200, new JsonPrimitive(enjoyed != null && enjoyed.contains(new JsonPrimitive(packageId))));
    }
}
