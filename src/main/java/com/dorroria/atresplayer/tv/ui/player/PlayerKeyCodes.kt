package com.dorroria.atresplayer.tv.ui.player

import android.view.KeyEvent

/** Custom key codes placed just above the platform's highest key code. */
object PlayerKeyCodes {
    /**
     * Read at runtime, so the values follow the running platform's maximum key code.
     */
    val firstCustomKeyCode = KeyEvent.getMaxKeyCode() + 1
    val secondCustomKeyCode = KeyEvent.getMaxKeyCode() + 2
}
