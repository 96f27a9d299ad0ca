/*
 * Turns a key-value map into single-line Base64 text. encode wraps the map in a JSONObject, turns
 * it into a JSON string, and Base64-encodes the string's ISO-8859-1 bytes.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.util.Base64

import java.nio.charset.StandardCharsets

import javax.inject.Inject

import org.json.JSONObject

class Base64JsonEncoder @Inject constructor() : WebJsonEncoder {
    /**
     * NO_WRAP leaves out line breaks, so the output can be put straight into a URL. A null result
     * becomes an empty string in toBase64Json.
     */
    private fun encodeBase64(jsonString: String) : String? =
            Base64.encodeToString(
                    jsonString.toByteArray(StandardCharsets.ISO_8859_1),
                    Base64.NO_WRAP
            )

    private fun toBase64Json(jsonObject: JSONObject): String =
            encodeBase64(jsonObject.toString()) ?: ""
    override fun encode(map: Map<String, Any?>): String =
            toBase64Json(JSONObject(map))
}
