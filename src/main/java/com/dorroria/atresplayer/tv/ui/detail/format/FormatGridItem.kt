package com.dorroria.atresplayer.tv.ui.detail.format

import androidx.leanback.widget.m_2

/**
 * Distinct type for grid items; adds nothing to m_2.
 */
class FormatGridItem(item: Any) : m_2(item)
