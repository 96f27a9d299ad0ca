/*
 * Builds TLS sockets from a context that uses the platform trust store, and sets the enabled
 * protocols on every SSL socket it returns. All socket creation and cipher suite queries go to the
 * context's own factory, and only the protocol list is changed. trustManager() returns the exact
 * trust manager given to that context, so callers can pair the two.
 */
package app.network2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    /**
     * Names given to setEnabledProtocols on every SSL socket. Under JSSE a name the platform does
     * not support makes that call throw IllegalArgumentException.
     */
    private final String[] protocols;
    private final X509TrustManager trustManager;

    /**
     * Enables TLS 1.2 only, the version the safe client's connection spec allows.
     */
    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // TLSv1_2.toString() yields "TLSv1.2", the JSSE name for that protocol.
        this(new String[]{TlsVersion2.TLSv1_2.toString()});
    }

    public TlsSocketFactory(String[] protocols) throws KeyManagementException, NoSuchAlgorithmException {
        this.protocols = protocols;
        this.trustManager = platformTrustManager();
        // A generic TLS context; the versions in use are narrowed for each socket by
        // applyProtocols.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and random source make the context use the platform defaults; the
        // trust manager is the platform one, kept so that trustManager() can hand it to OkHttp.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        this.delegate = sslContext.getSocketFactory();
    }

    /**
     * The trust manager this factory's sockets check certificates with.
     */
    public X509TrustManager trustManager() {
        return trustManager;
    }

    private static X509TrustManager platformTrustManager() throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException("No platform trust store", e);
        }
        // Returns the first X509 trust manager found. Both failures throw unchecked
        // IllegalStateException, which the constructors do not declare.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager in the platform trust store");
    }

    private Socket applyProtocols(Socket socket) {
        // Sockets that are not SSL sockets are returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Even an unconnected socket gets the protocol list, so it already applies when the caller
        // connects it later.
        return applyProtocols(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps TLS over an existing connected socket, such as a proxy tunnel; autoClose is passed
        // through as given.
        return applyProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered; only protocols are narrowed.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
