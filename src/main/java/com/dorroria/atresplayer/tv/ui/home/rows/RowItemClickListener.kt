package com.dorroria.atresplayer.tv.ui.home.rows

interface RowItemClickListener {
    /**
     * Either position may be null, so check before indexing.
     */
    fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?)

    /** A selected item is brought into view as a clicked one. */
    fun onRowItemSelected(rowPosition: Int?, itemPosition: Int?) = onRowItemClicked(rowPosition, itemPosition)
}
