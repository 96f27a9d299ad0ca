/*
 * Builds login navigation descriptors that pair an origin with a map of string parameters. The
 * private constructor means callers must go through the companion factories. Each factory fixes
 * the origin and fills the map under the key constants, adding packageId only when it is not null.
 * Readers must look values up with the same constants.
 */
package com.velrilix.atresplayercore.usecase.entity

import kotlin.collections.hashMapOf

/**
 * params holds only strings, so factories convert other values with toString before storing them.
 */
class LoginNavigationBO private constructor(
    val origin: LoginNavigationOrigin,
    val params: HashMap<String, String>
) {

    companion object {
        /**
         * VIDEO_QUALITY_KEY has no _PARAM suffix while the others do, so look keys up by constant,
         * not by literal text.
         */
        const val CONTENT_ID_KEY = "CONTENT_ID_KEY_PARAM"
        const val VIDEO_URL_KEY = "VIDEO_URL_KEY_PARAM"
        const val PACKAGE_ID_KEY = "PACKAGE_ID_KEY_PARAM"
        const val VIDEO_QUALITY_KEY = "VIDEO_QUALITY_KEY"
        const val DOWNLOAD_VIDEO_URL_KEY = "DOWNLOAD_VIDEO_URL_KEY_PARAM"
        const val DOWNLOAD_VIDEO_DRM_KEY = "DOWNLOAD_VIDEO_DRM_KEY_PARAM"

        /**
         * The FORMAT, EPISODE, LIVE and RECORDING factories build the same map and differ only in
         * origin; formatLoginNavigation("42") yields a single entry, CONTENT_ID_KEY to "42".
         */
        fun formatLoginNavigation(contentId: String, packageId: String? = null) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.FORMAT,
                params = hashMapOf<String, String>(Pair(CONTENT_ID_KEY, contentId)).apply {
                    // A null packageId leaves PACKAGE_ID_KEY absent instead of storing null, so
                    // readers must handle a missing entry.
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        fun episodeLoginNavigation(contentId: String, packageId: String? = null) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.EPISODE,
                params = hashMapOf<String, String>(Pair(CONTENT_ID_KEY, contentId)).apply {
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        fun liveLoginNavigation(contentId: String, packageId: String? = null) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.LIVE,
                params = hashMapOf<String, String>(Pair(CONTENT_ID_KEY, contentId)).apply {
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        fun recordingLoginNavigation(contentId: String, packageId: String? = null) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.RECORDING,
                params = hashMapOf<String, String>(Pair(CONTENT_ID_KEY, contentId)).apply {
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        /**
         * quality is stored as its decimal text, so 720 becomes "720" and must be parsed back to
         * an Int by readers.
         */
        fun qualityLoginNavigation(
            videoUrl: String,
            quality: Int,
            packageId: String? = null
        ) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.QUALITY,
                params = hashMapOf<String, String>(
                    Pair(VIDEO_URL_KEY, videoUrl),
                    Pair(VIDEO_QUALITY_KEY, quality.toString())
                ).apply {
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        /**
         * withDRM is stored as the text "true" or "false" through Boolean.toString.
         */
        fun downloadLoginNavigation(
            videoUrl: String,
            withDRM: Boolean,
            packageId: String? = null
        ) =
            LoginNavigationBO(
                origin = LoginNavigationOrigin.DOWNLOAD,
                params = hashMapOf<String, String>(
                    Pair(DOWNLOAD_VIDEO_URL_KEY, videoUrl),
                    Pair(DOWNLOAD_VIDEO_DRM_KEY, withDRM.toString())
                ).apply {
                    packageId?.let { put(PACKAGE_ID_KEY, it) }
                }
            )

        /**
         * Takes no arguments, so the map starts empty and no key constant is ever set for
         * CMP_WALL.
         */
        fun cmpLoginNavigation() = LoginNavigationBO(LoginNavigationOrigin.CMP_WALL, HashMap())
    }
}
