/*
 * A LinearLayout that inflates the TabIndicatorBinding layout into itself when constructed and
 * keeps the binding privately.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.TabIndicatorBinding

class FocusLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var binding = TabIndicatorBinding.inflate(LayoutInflater.from(context), this)
}
