/*
 * Declares a marker interface with no members to implement.
 */
package com.dorroria.atresplayer.tv.ui.player

interface PlayerEvents {
}
