/*
 * A Leanback card that inflates the genre card layout into itself, makes the root focusable as a
 * card, and shows one line of tag text set through setTagText.
 */
package com.dorroria.atresplayer.tv.ui.genre

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import app.databinding.GenreCardBinding
import app.util.setFocusableCard

class TagCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: GenreCardBinding

    init {
        binding = GenreCardBinding.inflate(LayoutInflater.from(context), this)
        (binding.root as BaseCardView).setFocusableCard()
    }

    fun setTagText(text: String) {
        binding.tagText.text = text
    }
}

/**
 * TagDistribCardView is just another name for TagCardView, not a separate type.
 */
typealias TagDistribCardView = TagCardView
