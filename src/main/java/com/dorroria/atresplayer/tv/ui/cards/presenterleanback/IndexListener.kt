/*
 * Callback that reports which index the user selected.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

interface IndexListener {
    fun onIndexSelected(index : Int)
}
