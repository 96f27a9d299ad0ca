package network

import java.net.URL
import java.net.URLConnection

/**
 * Opens the connections of the consent tool's plain HTTP requests.
 */
object UrlConnectionFactory {
    fun openConnection(url: URL): URLConnection = url.openConnection()

    fun openConnection(url: String): URLConnection = openConnection(URL(url))
}
