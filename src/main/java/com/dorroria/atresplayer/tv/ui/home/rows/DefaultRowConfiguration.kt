/*
 * Declares a stateless singleton RowsBase with no settings of its own.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

object DefaultRowConfiguration : RowsBase()
