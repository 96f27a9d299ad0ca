package com.dorroria.atresplayer.tv.ui.home.rows

/**
 * Rows whose item clicks go back to the hosting screen; createManager sets itemClickListener as
 * the fragment's tab listener.
 */
class AggregatorRowListener(val itemClickListener: RowItemClickListener) : RowsBase()
