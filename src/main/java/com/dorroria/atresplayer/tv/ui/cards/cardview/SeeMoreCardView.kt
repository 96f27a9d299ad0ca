/*
 * Shows a see-more card whose layout depends on the row type given at construction: FACES rows
 * inflate one binding and every other type inflates another. Lazy properties take the title, arrow
 * and container from whichever binding was inflated, and FACES has no container. applyCardSize
 * maps the row type and an ImageSize to a container size in dp. Focus changes go through
 * setSelected, which shows the arrow and white text when focused and hides the arrow and grays the
 * text when not.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import app.databinding.SeeMoreRowBinding as CardviewSeemorefaceBinding
import app.databinding.SeeMoreRowBinding2 as CardviewRowGenericSeemoreBinding
import app.model.ViewType
import com.dorroria.atresplayer.tv.util.ImageSize
import app.util.setupCardWithBackground
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.CardSizePx

class SeeMoreCardView @JvmOverloads constructor(
    context: Context, private val rowType: ViewType, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The first read happens in init, so inflation into this view takes place during construction.
     */
    private val binding by lazy {
        when (rowType) {
            ViewType.FACES -> {
                CardviewSeemorefaceBinding.inflate(LayoutInflater.from(context), this)
            }
            else -> {
                CardviewRowGenericSeemoreBinding.inflate(LayoutInflater.from(context), this)
            }
        }
    }

    /**
     * Each cast repeats the binding's rowType test, so the cast always matches the binding that
     * was inflated.
     */
    private val titleText by lazy {
        when (rowType) {
            ViewType.FACES -> {
                (binding as CardviewSeemorefaceBinding).title
            }
            else -> {
                (binding as CardviewRowGenericSeemoreBinding).tvText
            }
        }
    }

    private val arrow by lazy {
        when (rowType) {
            ViewType.FACES -> {
                (binding as CardviewSeemorefaceBinding).icon
            }
            else -> {
                (binding as CardviewRowGenericSeemoreBinding).arrowIcon
            }
        }
    }

    /**
     * Null for FACES, so setContainerSize does nothing for those rows.
     */
    private val container by lazy {
        when (rowType) {
            ViewType.FACES -> {
                null
            }
            else -> {
                (binding as CardviewRowGenericSeemoreBinding).container
            }
        }
    }

    /**
     * These must stay above init: initializers and init blocks run in source order, and init reads
     * backgroundColor.
     */
    private val focusedTextColor = ContextCompat.getColor(context, R.color.pure_white)
    private val unfocusedTextColor = ContextCompat.getColor(context, R.color.seemore_gray_text_color)
    private val backgroundColor = ContextCompat.getColor(context, R.color.transparent)

    init {
        (binding.root as BaseCardView).setupCardWithBackground(backgroundColor)
        titleText.text = context.getString(R.string.seemore_title)
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onFocusChange(this, v, hasFocus)
        }
    }

    private fun onFocusChange(card: SeeMoreCardView, view: View, hasFocus: Boolean) {
        card.isSelected = hasFocus
    }

    /**
     * Treats its arguments as dp and converts them to pixels.
     */
    private fun setContainerSize(width: Int, height: Int) {
        val layoutParams = container?.layoutParams
        layoutParams?.width = width.dpToPx()
        layoutParams?.height = height.dpToPx()
    }

    /**
     * Vertical rows use CardSizePx.S only for ImageSize.S and M for every other size. Any other
     * non-FACES row maps S, L and XL to the matching CardSize and anything else to M.
     */
    fun applyCardSize(size: ImageSize) {
        when (rowType) {
            ViewType.VERTICAL_FORMAT, ViewType.VERTICAL_U7D, ViewType.SEEMORE_VERTICAL -> {
                val cardSize = if (size == ImageSize.S) CardSizePx.S else CardSizePx.M
                setContainerSize(cardSize.width, cardSize.height)
            }
            // This branch has no visible effect, because container is null for FACES.
            ViewType.FACES -> {
                val size = context.resources.getDimension(R.dimen.face_image_size).toInt()
                setContainerSize(size, size)
            }
            else -> {
                val cardSize = when (size) {
                    ImageSize.S -> CardSize.S
                    ImageSize.L -> CardSize.L
                    ImageSize.XL -> CardSize.XL
                    else -> CardSize.M
                }
                setContainerSize(cardSize.width, cardSize.height)
            }
        }
    }

    /**
     * Text is white by default and turns gray only when the arrow exists and the card is
     * unselected; if arrow is null, the text stays white in both states.
     */
    override fun setSelected(selected: Boolean) {
        var color = focusedTextColor
        arrow?.let {
            if (selected) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
                color = unfocusedTextColor
            }
        }
        titleText.setTextColor(color)
        super.setSelected(selected)
    }
}
