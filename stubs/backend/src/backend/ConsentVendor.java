// Stand-in for the consent vendor's API (cmp.consentvendor.example/v2.2), which the consent helper
// reaches over HTTPS: the same server's handlers, served over TLS on a second localhost port with a
// key pair made at start for 127.0.0.1, which this JVM then trusts. Answers come from
// stubs/backend/data/consentvendor.json and from the request; the app is pointed at it by the system
// property consent.origin (see the README).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.conscrypt.Conscrypt;

final class ConsentVendor {

    /** Marks the vendor's calls in the backend's call log ("GET cmp /v2.2/wl/apps/apps.json"). */
    static final String MARK = "cmp ";
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final StubBackend backend;

    private ConsentVendor(StubBackend backend) {
        this.backend = backend;
    }

    static void register(StubBackend backend) {
        ConsentVendor v = new ConsentVendor(backend);
        backend.route("GET", MARK + "/v2\\.2/wl/apps/apps\\.json", (call, m) -> v.apps());
        backend.route("GET", MARK + "/v2\\.2/vendor-list-app/vendor-list\\.json", (call, m) -> v.vendorList());
        backend.route("GET", MARK + "/v2\\.2/iframe\\.html", (call, m) -> v.visit(call));
        backend.route("GET", MARK + "/v2\\.2/cmp\\.js", (call, m) -> v.script());
    }

    /** The HTTPS server on a free localhost port, its requests served by serve; this JVM trusts its certificate. */
    static HttpsServer start(com.sun.net.httpserver.HttpHandler serve) throws IOException {
        try {
            KeyStore keys = keyPair();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("cmp", keys.getCertificate("cmp"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            // Conscrypt, the TLS provider that Robolectric puts first (the JDK's own TLS fails to start
            // once it is there).
            Provider tls = Conscrypt.newProvider();
            SSLContext server = SSLContext.getInstance("TLSv1.2", tls);
            server.init(kmf.getKeyManagers(), null, null);
            SSLContext client = SSLContext.getInstance("TLS", tls);
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(server));
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-consent-vendor");
                t.setDaemon(true);
                return t;
            }));
            https.createContext("/", serve);
            https.start();
            return https;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A fresh self-signed key pair for 127.0.0.1 (IP SAN), made by the JDK's keytool. */
    private static KeyStore keyPair() throws IOException, GeneralSecurityException {
        File dir = Files.createTempDirectory("consent-vendor").toFile();
        File store = new File(dir, "cmp.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "cmp", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        dir.delete();
        return keys;
    }

    /** {"apps": [...]}: the md5 (lowercase hex) of each registered app package. */
    private StubBackend.Reply apps() {
        JsonArray apps = new JsonArray();
        for (JsonElement name : backend.object("consentvendor").getAsJsonArray("apps")) {
            apps.add(md5(name.getAsString()));
        }
        JsonObject body = new JsonObject();
        body.add("apps", apps);
        return json(body);
    }

    /** {"vendorListVersion": N}. */
    private StubBackend.Reply vendorList() {
        JsonObject body = new JsonObject();
        body.add("vendorListVersion", backend.object("consentvendor").get("vendorListVersion"));
        return json(body);
    }

    /** A visit, iframe.html?DEVICEID_ddMMyyyy: kept in the call log; one without both parts is a 400. */
    private StubBackend.Reply visit(StubBackend.Call call) {
        if (call.query.size() != 1 || !call.query.keySet().iterator().next().matches(".+_\\d{8}")) {
            return new StubBackend.Reply(400, "");
        }
        return new StubBackend.Reply(200, "<!DOCTYPE html><html></html>");
    }

    /** The consent script; its configuration carries the background colour. */
    private StubBackend.Reply script() {
        JsonObject config = new JsonObject();
        config.add("backgroundColor", backend.object("consentvendor").get("backgroundColor"));
        return new StubBackend.Reply(200, "window.cmpConfig = " + StubBackend.GSON.toJson(config) + ";\n");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubBackend.Reply json(JsonElement body) {
        return new StubBackend.Reply(200, StubBackend.GSON.toJson(body));
    }
}
