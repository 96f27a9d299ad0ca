/*
 * Contract for a handler that gets a key code and an optional KeyEvent and returns a Boolean.
 */
package com.dorroria.atresplayer.tv.ui.player.video.controls

import android.view.KeyEvent

interface KeyEventListener {
    fun onKey(keyCode: Int, keyEvent: KeyEvent?): Boolean
}
