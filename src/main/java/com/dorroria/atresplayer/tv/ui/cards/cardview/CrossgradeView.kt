/*
 * Card for a subscription change that fills four labels of an inflated binding: action, period,
 * price and an optional discount. Each setter writes one label and returns that TextView for
 * further tweaks, while hideDetailLabel and showDetailLabel only toggle the discount label. The
 * private getters at the end map these setters onto the binding's field names.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.databinding.CrossgradeCardBinding
import com.dorroria.atresplayer.tv.R

class CrossgradeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : BaseBindingLayout<CrossgradeCardBinding>(context, attributeSet, defStyle) {

    init {
        // Desde esta vista, NO se deben permitir cerrar el submenú
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
    }

    override fun createBinding(): CrossgradeCardBinding {
        // Inflates with this view as the parent, so the labels live inside this layout.
        return CrossgradeCardBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden discount label takes no space in the layout.
     */
    fun hideDetailLabel(): TextView{
        return binding.crossgradeLabelDiscount.apply {
            visibility = View.GONE
        }
    }

    fun setLabelA(newText: String): TextView{
        return binding.crossgradeLabelAction.apply {
            text = newText
        }
    }

    fun setLabelD(newText: String): TextView{
        return binding.crossgradeLabelDiscount.apply {
            text = newText
        }
    }

    fun setLabelP(newText: String): TextView{
        return binding.crossgradeLabelPeriod.apply {
            text = newText
        }
    }

    fun setLabelE(newText: String): TextView{
        return binding.crossgradeLabelPrice.apply {
            text = newText
        }
    }

    fun showDetailLabel(): TextView{
        return binding.crossgradeLabelDiscount.apply {
            visibility = View.VISIBLE
        }
    }
}

// The binding names the labels by role; the period goes in the plan label.
private val CrossgradeCardBinding.crossgradeLabelAction: TextView
    get() = actionLabel

/**
 * Changing a layout id only requires updating these getters, not the setters above.
 */
private val CrossgradeCardBinding.crossgradeLabelDiscount: TextView
    get() = discountLabel

private val CrossgradeCardBinding.crossgradeLabelPeriod: TextView
    get() = planLabel

private val CrossgradeCardBinding.crossgradeLabelPrice: TextView
    get() = priceLabel
