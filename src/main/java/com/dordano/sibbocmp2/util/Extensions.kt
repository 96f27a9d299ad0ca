/*
 * Converts a JSONObject into a Kotlin map, recursing into nested objects and turning
 * JSONObject.NULL into null, while arrays and other values are kept unchanged.
 */
package com.dordano.sibbocmp2.util

import org.json.JSONObject

fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    return keys().asSequence().associateWithTo(map) { toValue(get(it)) }
}

private fun toValue(element: Any): Any? {
    return when (element) {
        is JSONObject -> element.toMap()
        JSONObject.NULL -> null
        else -> element
    }
}
