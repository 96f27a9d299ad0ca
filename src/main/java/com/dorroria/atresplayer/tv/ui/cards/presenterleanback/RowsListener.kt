/*
 * Row-header presenter that uses the app's own header layout by default and leaves select
 * animation off unless asked. It adds no behaviour beyond these defaults.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.annotation.SuppressLint
import androidx.leanback.widget.RowHeaderPresenter
import com.dorroria.atresplayer.tv.R

@SuppressLint("RestrictedApi")
class RowsListener
constructor(layout : Int = R.layout.lb_row_header_atresplayer, animateSelect : Boolean = false) : RowHeaderPresenter(layout, animateSelect) {}
