package com.dorroria.atresplayer.tv.ui.detail.format

import androidx.leanback.widget.DetailsOverviewRow

/**
 * Distinct type for header items; adds nothing to DetailsOverviewRow.
 */
class FormatHeaderItem(item: Any) : DetailsOverviewRow(item)
