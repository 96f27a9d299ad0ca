/*
 * Supplies one fixed Spain Spanish locale, the same instance on every read.
 */
package app.locale

import java.util.Locale

object LocaleProvider {

    private val spanishLocale = Locale("es", "ES")

    val locale: Locale
        get() = spanishLocale
}
