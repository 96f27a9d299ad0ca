/*
 * Defines three focus states: FOCUS, NO_FOCUS and FOCUS_CLOSED.
 */
package com.dorroria.atresplayer.tv.ui.widget

enum class FocusState {
    FOCUS, NO_FOCUS, FOCUS_CLOSED
}
