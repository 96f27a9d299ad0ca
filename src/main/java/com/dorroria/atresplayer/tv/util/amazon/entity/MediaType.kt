/*
 * Pairs each media kind with a comparison label and a query label.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

enum class MediaType(val compareText: String, val queryText: String) {
    MOVIE("Movie", "Película"),
    VIDEO("Video", "Vídeo"),
    TV_SHOW("Tv Show", "Serie")
}
