/*
 * Serializable holder for an ad unit, its key-value map and a URL, all nullable.
 */
package app.model

import java.io.Serializable

data class AdvGoogle(
    var adUnit: String?,
    val keyValues: HashMap<String, String>?,
    val url: String?
) : Serializable {
    /**
     * Uses the label AdvGoogleVO rather than the class name.
     */
    override fun toString(): String {
        return "AdvGoogleVO(adUnit=$adUnit, keyValues=$keyValues, url=$url)"
    }
}
