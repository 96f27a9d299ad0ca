package network

import java.net.URL
import java.net.URLConnection

/**
 * Opens the connections of the consent tool's plain HTTP requests. With the system property
 * [PROPERTY] naming an origin (for example "https://127.0.0.1:8443"), every URL goes to that origin,
 * keeping its path and query; without it, URLs are opened as they are.
 */
object UrlConnectionFactory {
    const val PROPERTY = "consent.origin"

    fun openConnection(url: URL): URLConnection =
        (System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.let { URL(it).run { URL(protocol, host, port, url.file) } } ?: url)
            .openConnection()

    fun openConnection(url: String): URLConnection = openConnection(URL(url))
}
