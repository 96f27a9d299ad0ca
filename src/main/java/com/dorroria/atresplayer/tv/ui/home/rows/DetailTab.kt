/*
 * Lists the tabs of a detail screen, each with a display label.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

enum class DetailTab(val text: String) {
    DETAILS("Detalles"),
    CHAPTERS("Capítulos"),
    MORE_VIDEOS("Más vídeos");
}
