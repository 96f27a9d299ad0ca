/*
 * Declares a single init hook that EpgViewModel implements to start its work.
 */
package com.dorroria.atresplayer.tv.ui.home.epg

interface Initializable {
    fun init()
}
