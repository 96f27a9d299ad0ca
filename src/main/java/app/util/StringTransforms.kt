/*
 * Small String helpers for capitalising the first letter, taking the last URL segment, building
 * slugs and trimming one character from either end.
 */
package app.util

import java.text.Normalizer
import java.util.Locale

fun String?.capitalizeFirstChar(): String {
    if (this == null) {
        return ""
    }

    if (isEmpty()) {
        return this
    }

    val firstLetter =
        if (first().isLowerCase()) {
            first().titlecase(Locale.getDefault())
        } else {
            first().toString()
        }

    return firstLetter + substring(1)
}

fun String?.buildFormatUrl(): String = "https://api.streaming.example/client/v1/page/format/$this"

fun String?.lastSegment(): String? {
    if (this == null) {
        return null
    }

    // Only one trailing slash is removed: "a/b/c/" gives "c", while "a/b//" gives an empty string.
    // A string with no slash is returned whole.
    val url = if (endsWith("/")) substring(0, length - 1) else this

    return url.split("/").last()
}

fun String.slugify(): String {
    val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    val slug = nfdNormalizedString.lowercase(Locale.ROOT)
    // The order matters: NFD splits accented letters into base letter plus mark, so the mark pass
    // can drop the marks before the final filter. For example, "Él: Día" becomes "el--dia".
    return slug
        .replace("\\s".toRegex(), "-")
        .replace(":".toRegex(), "-")
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
        .replace("[^a-z0-9-]".toRegex(), "")
}

/**
 * Both helpers throw on an empty string, because substring then gets an index out of range.
 */
fun String.dropFirstChar(): String = substring(1)

fun String.dropLastChar(): String = substring(0, length - 1)
