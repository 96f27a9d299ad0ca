package com.dorroria.atresplayer.tv.ui.home.rows

/**
 * The configuration RowsManager2.createManager hands to the rows fragment. Each subtype decides
 * which arguments and listeners the fragment gets.
 */
sealed class RowsBase
