package com.dorroria.atresplayer.tv.ui.detail.format

import androidx.leanback.widget.DetailsOverviewRow

/**
 * Distinct type for grid items; adds nothing to DetailsOverviewRow.
 */
class FormatGridItem(item: Any) : DetailsOverviewRow(item)
