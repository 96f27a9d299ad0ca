/*
 * Callback interface that receives a single title string.
 */
package com.dorroria.atresplayer.tv.ui.marketing

interface TitleListener {
    fun onTitle(title: String)
}
