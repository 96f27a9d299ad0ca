/*
 * Groups session settings and content metadata; only customerKey, sourceType and purchasePackages
 * must be non-null.
 */
package app.model

/**
 * Both HashMap fields stay mutable, and copy() shares the same map instances.
 */
data class ConvivaVO(val customerKey: String,
                     val gatewayUrl: String?,
                     val appVersion: String?,
                     val userId: String?,
                     val sourceType: String,
                     val customMetadata: HashMap<String,Any>?,
                     val assertName: String?,
                     val videoDuration: String?,
                     val isLive: String?,
                     val customAdvMetadata: HashMap<String,Any>?,
                     val purchasePackages: String)
