/*
 * Subclasses SSLSocketFactory by delegation: every call goes to the wrapped factory, and each
 * overridden createSocket then casts the new socket to SSLSocket and narrows its enabled protocols
 * before returning it. The cipher suite lists are passed through untouched, so only the protocol
 * list differs from what the wrapped factory would give.
 */
package com.dordano.sibbocmp2.util

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Wraps a socket factory so every created socket only enables TLSv1.2
class MySSLSocketFactory internal constructor(private val sslSocketFactory: SSLSocketFactory) :
    SSLSocketFactory() {
    override fun getDefaultCipherSuites(): Array<String> {
        return sslSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return sslSocketFactory.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): SSLSocket {
        // Layers TLS over the already connected socket s, and with autoClose true, closing the
        // returned socket also closes s. The cast throws ClassCastException if the wrapped factory
        // returns a socket that is not an SSLSocket.
        return sslSocketFactory.createSocket(s, host, port, autoClose).apply {
            (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2")
        } as SSLSocket
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        // The protocols are set before any I/O. The TLS handshake only starts on the first read,
        // write or startHandshake, so the restriction applies to that handshake.
        return sslSocketFactory.createSocket(host, port).apply {
            (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2")
        } as SSLSocket
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String, port: Int, localHost: InetAddress, localPort: Int
    ): Socket {
        return sslSocketFactory.createSocket(host, port, localHost, localPort).apply {
            (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2")
        } as SSLSocket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return sslSocketFactory.createSocket(host, port).apply {
            (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2")
        } as SSLSocket
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int
    ): Socket {
        return sslSocketFactory.createSocket(address, port, localAddress, localPort).apply {
            (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2")
        } as SSLSocket
    }

}
