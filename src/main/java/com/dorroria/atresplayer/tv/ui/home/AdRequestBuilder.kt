/*
 * Builds an ad-request URL by appending query parameters to a fixed base ending in "?". Each
 * setter appends one or two key=value pairs and returns the same builder, so calls chain and the
 * parameters appear in call order. Values are inserted exactly as given. Calling a setter twice
 * appends its key twice. getUrl returns the text built so far.
 */
package com.dorroria.atresplayer.tv.ui.home

import kotlin.random.Random

class AdRequestBuilder {
    private var url = "https://securepubads.g.doubleclick.net/gampad/adx?"

    private fun ensureSeparator(): String {
        // Only the first parameter goes straight after "?". For example, the first append gives
        // "...?d_imp=1" and the next gives "...?d_imp=1&d_imp_hdr=1".
        return if (url[url.length - 1] == '?') {
            url
        } else {
            "$url&"
        }
    }

    private fun appendParam(key: String, value: String) {
        url = "${ensureSeparator()}$key=$value"
    }

    /**
     * The lower bound is Integer.MAX_VALUE + 1 = 2147483648, so the value always has at least ten
     * digits and is below Long.MAX_VALUE.
     */
    private fun nextRandomValue() = Random.nextLong(Integer.MAX_VALUE + 1.toLong(), Long.MAX_VALUE).toString()

    fun getUrl(): String = url

    fun enableImpressions(): AdRequestBuilder {
        appendParam("d_imp", "1")
        appendParam("d_imp_hdr", "1")
        return this
    }

    fun setAdditionalConsent(value: String): AdRequestBuilder {
        appendParam("addtl_consent", value)
        return this
    }

    fun setCacheBuster(): AdRequestBuilder {
        appendParam("c", nextRandomValue())
        return this
    }

    fun setGdpr(value: String): AdRequestBuilder {
        appendParam("gdpr", value)
        return this
    }

    fun setGdprConsent(value: String?): AdRequestBuilder {
        // A null consent adds no parameter rather than an empty one.
        if (value != null) {
            appendParam("gdpr_consent", value)
        }
        return this
    }

    fun setAdUnit(value: String): AdRequestBuilder {
        appendParam("iu", value)
        return this
    }

    fun setPpid(value: String): AdRequestBuilder {
        appendParam("ppid", value)
        return this
    }

    fun setSize(width: Int, height: Int): AdRequestBuilder {
        appendParam("sz", "${width}x$height")
        return this
    }

    fun setTile(value: String): AdRequestBuilder {
        appendParam("tile", value)
        return this
    }

    fun setContentUrl(value: String): AdRequestBuilder {
        appendParam("url", value)
        return this
    }

    companion object
}
