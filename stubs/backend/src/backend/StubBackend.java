// Stand-in for the app's own backend (its api., account., properties. and str. hosts): a small HTTP
// server on a free localhost port. Each handler computes its answer from the data set in
// stubs/backend/data and from the request. The app is pointed at it by the system property
// backend.origin (see the README); the consent vendor's API (ConsentVendor) answers on a second,
// HTTPS port.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubBackend implements AutoCloseable {

    /** One call as the backend received it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String cookie;

        Call(String method, String path, Map<String, String> query, String body, String cookie) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.cookie = cookie;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query);
        }
    }

    /** What a handler answers. */
    public static final class Reply {
        final int status;
        final String body;
        /** A body of bytes (a media file), sent as it is instead of body. */
        final byte[] data;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            this(status, body, null);
        }

        public Reply(int status, byte[] data) {
            this(status, null, data);
        }

        private Reply(int status, String body, byte[] data) {
            this.status = status;
            this.body = body;
            this.data = data;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Reply handle(Call call, Matcher path);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final Handlers handlers;
    private HttpServer server;
    private HttpsServer vendor;

    public StubBackend() {
        handlers = Handlers.register(this);
        ConsentVendor.register(this);
        Account.register(this, handlers);
        LoginPin.register(this, handlers);
        Profiles.register(this, handlers);
        Pages.register(this, handlers);
        Sections.register(this, handlers);
        Guide.register(this, handlers);
        Catalogue.register(this, handlers);
        Menu.register(this);
        Search.register(this, handlers);
        Formats.register(this, handlers);
        Concurrents.register(this, handlers);
        Unsubscribe.register(this, handlers);
        Checkout.register(this, handlers);
        Paywall.register(this, handlers);
        Media.register(this, handlers);
        Live.register(this, handlers);
        Progress.register(this, handlers);
        Clips.register(this, handlers);
        ParentalPin.register(this, handlers);
    }

    /** The data set: stubs/backend/data/NAME.json, read once; handlers may change their copy. */
    public synchronized JsonElement data(String name) {
        return data.computeIfAbsent(name, key -> {
            InputStream in = StubBackend.class.getResourceAsStream("/backend/" + key + ".json");
            if (in == null) {
                throw new IllegalStateException("no data set " + key);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        });
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    public StubBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> serve(exchange, ""));
        server.start();
        vendor = ConsentVendor.start(exchange -> serve(exchange, ConsentVendor.MARK));
        return this;
    }

    /** http://127.0.0.1:PORT, the value for the backend.origin property. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** https://127.0.0.1:PORT, the consent vendor's stand-in: the value for the consent.origin property. */
    public String consentOrigin() {
        return "https://127.0.0.1:" + vendor.getAddress().getPort();
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Forgets the call log and every change made to the data set; the next read loads the files again. */
    public synchronized void reset() {
        calls.clear();
        data.clear();
        handlers.reset();
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
        if (vendor != null) {
            vendor.stop(0);
        }
    }

    /** Serves one request; mark starts the paths of the server it came to (the vendor's calls are so marked). */
    private void serve(HttpExchange exchange, String mark) throws IOException {
        URI uri = exchange.getRequestURI();
        String rawPath = uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            // A request line "GET //client/v1/time" parses as authority "client" and path "/v1/time".
            rawPath = "//" + uri.getRawAuthority() + rawPath;
        }
        // The app's clients keep absolute paths such as "//client/v1/time" (BackendOriginInterceptor already
        // sends them with one slash; a caller that does not go through it): collapse repeated slashes.
        String path = mark + rawPath.replaceAll("/{2,}", "/");
        Call call = new Call(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Cookie"));
        calls.add(call);
        Reply reply = null;
        try {
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(call.method) && m.matches()) {
                    reply = route.handler.handle(call, m);
                    break;
                }
            }
            if (reply == null) {
                reply = new Reply(404, "{\"error\":\"not_found\",\"error_description\":\"" + path + "\"}");
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "{\"error\":\"internal_error\",\"error_description\":\"" + e + "\"}");
        }
        byte[] bytes = reply.data != null ? reply.data : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.data != null ? "application/octet-stream" : "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
