/*
 * Carries home-row options, all with defaults; createManager copies each one onto the rows
 * fragment.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

data class HomeConfiguration(
    val blur: RowImagesCallback? = null,
    val isGenericHorizontalListBackground: Boolean = false,
    val itemPosition: RowItemClickListener? = null,
    val fromEpgFragment: Boolean = false
) : RowsBase()
