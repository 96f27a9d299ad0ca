/*
 * Receives a row's position, URL, recommended flag and nullable RowVO from a presenter.
 */
package app.tv.rows

import app.model.RowVO

interface OnRowVisibleListener {
    fun onRowVisible(position: Int, rowUrl: String, recommended: Boolean, row: RowVO?)
}
