/*
 * Carries the decoded answer for resolving a page link: a redirect flag, the page type, jsonld,
 * href and url.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class PageHrefDTO(
    @SerializedName("redirect") val redirect: Boolean,
    @SerializedName("pageType") val pageType: String,
    @SerializedName("jsonld") val jsonld: String,
    @SerializedName("href") val href: String,
    @SerializedName("url") val url: String
) {
    /**
     * Returns the same value as redirect, under a Java-style boolean name.
     */
    val isRedirect: Boolean get() = redirect
}
