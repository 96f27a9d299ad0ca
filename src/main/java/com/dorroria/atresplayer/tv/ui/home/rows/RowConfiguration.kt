/*
 * Declares an empty sealed base type that has no subclasses or members.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

sealed class RowConfiguration() {

}
