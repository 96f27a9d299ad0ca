/*
 * Enumerates network connection kinds, each paired with the lowercase string it reports.
 */
package app.analytics.page

enum class ConnectionType(val value: String) {
    WIFI("wifi"),
    ETHERNET("ethernet")
}
