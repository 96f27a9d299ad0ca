// Stand-in backend: the website's checkout (CheckoutService) for the session's user. addItems puts
// a change of plan in the user's cart: a package and its plan for a subscription of his that the
// website bills; the checkout page shows the cart with the payment method stored for the user (none
// when he has none); process, paid with that method, moves each subscription named in the cart to
// its new package, which the user holds from then on (the package list, the entitlement and the
// plans read it).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class Checkout {

    private Checkout() {
    }

    static void register(StubBackend backend, Handlers handlers) {
        // CheckoutService.getCheckout, checkoutAddItem (a list of CheckoutAddItemDTO) and checkoutProcess
        backend.route("GET", "/purchases/v1/checkout", (call, m) -> page(backend, handlers.sessionUser(call)));
        backend.route("POST", "/purchases/v1/checkout/addItems", (call, m) -> addItems(backend, handlers.sessionUser(call), call.body));
        backend.route("POST", "/purchases/v1/checkout/process", (call, m) -> process(handlers.sessionUser(call)));
    }

    /**
     * Each item names a package, one of its configs and a subscription of the user that the
     * website bills (no store's); any other is a 400 and the cart stays as it was.
     */
    private static StubBackend.Reply addItems(StubBackend backend, JsonObject user, String body) {
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray items = JsonParser.parseString(body).getAsJsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject pkg = pkg(backend, Catalogue.str(item, "id"));
            if (pkg == null || config(pkg, Catalogue.str(item, "selectedConfigId")) == null) {
                return Handlers.error(400, "invalid_item", "No package or plan " + item);
            }
            if (user.has("thirdParty") || target(user, Catalogue.str(item, "targetSubscriptionId")) < 0) {
                return Handlers.error(400, "invalid_item", "No subscription billed by the website " + Catalogue.str(item, "targetSubscriptionId"));
            }
        }
        if (!user.has("cart")) {
            user.add("cart", new JsonArray());
        }
        user.getAsJsonArray("cart").addAll(items);
        return page(backend, user);
    }

    /**
     * CheckoutResponse with its page: the cart (the packages with the plan asked for, the total),
     * the user's stored payment method as customerPaymentInfo when he has one.
     */
    private static StubBackend.Reply page(StubBackend backend, JsonObject user) {
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray packages = new JsonArray();
        double amount = 0;
        for (JsonElement element : cart(user)) {
            JsonObject item = element.getAsJsonObject();
            JsonObject pkg = pkg(backend, Catalogue.str(item, "id"));
            JsonObject config = config(pkg, Catalogue.str(item, "selectedConfigId"));
            JsonObject price = config.getAsJsonObject("price");
            amount += price.get("amount").getAsDouble() / Math.pow(10, price.get("decimalPlaces").getAsInt());
            JsonObject dto = new JsonObject();
            dto.add("id", pkg.get("id"));
            dto.add("name", pkg.get("name"));
            dto.add("title", pkg.get("title"));
            dto.add("premium", pkg.get("premium"));
            dto.addProperty("type", "PACKAGE");
            JsonArray configs = new JsonArray();
            configs.add(config);
            dto.add("configs", configs);
            dto.add("fields", pkg.get("fields"));
            packages.add(dto);
        }
        JsonObject cart = new JsonObject();
        cart.add("userId", user.get("id"));
        cart.addProperty("amount", Math.round(amount * 100) / 100.0);
        cart.addProperty("currency", "EUR");
        cart.add("packages", packages);
        cart.add("offers", new JsonArray());
        JsonObject page = new JsonObject();
        page.add("cart", cart);
        page.add("availablePaymentTypes", new JsonArray());
        if (user.has("paymentMethod")) {
            JsonObject method = user.getAsJsonObject("paymentMethod").deepCopy();
            method.remove("recurrentAgreementId");
            page.add("customerPaymentInfo", method);
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("result", "OK");
        dto.addProperty("code", "OK");
        dto.addProperty("description", "Checkout");
        dto.add("page", page);
        return Handlers.json(200, dto);
    }

    /**
     * CheckoutResponse {result, code, description}: ERROR without a stored payment method
     * (PAYMENT_METHOD_NOT_FOUND) or with an empty cart; else OK, each subscription in the cart is
     * moved to its new package and the cart is emptied.
     */
    private static StubBackend.Reply process(JsonObject user) {
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonObject dto = new JsonObject();
        if (!user.has("paymentMethod") || cart(user).isEmpty()) {
            dto.addProperty("result", "ERROR");
            dto.addProperty("code", user.has("paymentMethod") ? "EMPTY_CART" : "PAYMENT_METHOD_NOT_FOUND");
            dto.addProperty("description", user.has("paymentMethod") ? "The cart is empty" : "No payment method");
            return Handlers.json(200, dto);
        }
        JsonArray packages = user.getAsJsonArray("packages");
        for (JsonElement element : cart(user)) {
            JsonObject item = element.getAsJsonObject();
            int index = target(user, Catalogue.str(item, "targetSubscriptionId"));
            if (index >= 0) {
                packages.set(index, new JsonPrimitive(Catalogue.str(item, "id")));
            }
        }
        user.remove("cart");
        dto.addProperty("result", "OK");
        dto.addProperty("code", "OK");
        dto.addProperty("description", "Checkout processed");
        return Handlers.json(200, dto);
    }

    private static JsonArray cart(JsonObject user) {
        return user.has("cart") ? user.getAsJsonArray("cart") : new JsonArray();
    }

    /** The position in the user's packages of the one whose subscription has this id ("sub-USERID-PACKAGEID", Profiles.subscriptions), or -1. */
    private static int target(JsonObject user, String subscriptionId) {
        JsonArray packages = user.getAsJsonArray("packages");
        for (int i = 0; i < packages.size(); i++) {
            if (("sub-" + user.get("id").getAsInt() + "-" + packages.get(i).getAsString()).equals(subscriptionId)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject pkg(StubBackend backend, String id) {
        for (JsonElement element : backend.data("packages").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject config(JsonObject pkg, String configId) {
        for (JsonElement element : pkg.getAsJsonArray("configs")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(configId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
