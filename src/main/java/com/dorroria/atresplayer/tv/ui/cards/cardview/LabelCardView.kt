/*
 * Shows three text labels from the PackageConfigUnsubscribed layout, which is supplied to
 * BaseBindingLayout through createBinding. Each setter writes one label and returns that TextView
 * so calls can be chained. Only the first label can be hidden and shown again.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorroria.atresplayer.tv.R
import app.databinding.PackageConfigUnsubscribedBinding

class LabelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBindingLayout<PackageConfigUnsubscribedBinding>(
    context,
    attrs,
    defStyleAttr
) {

    init {
        // The root carries the no_close_submenu_tag string, as the root views of the profile and
        // add-profile cards do.
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
    }

    /**
     * Inflates the labels with this view as their parent.
     */
    override fun createBinding(): PackageConfigUnsubscribedBinding {
        return PackageConfigUnsubscribedBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setLabelText(newText: String): TextView = binding.unsubscribedLabel.apply {
        text = newText
    }

    fun setSecondLabelText(newText: String): TextView = binding.unsubscribedLabelPlan.apply {
        text = newText
    }

    fun setThirdLabelText(newText: String): TextView = binding.unsubscribedLabelPrice.apply {
        text = newText
    }

    /**
     * Both toggles act only on the first label; the plan and price labels are left as they are.
     */
    fun hideLabel(): TextView = binding.unsubscribedLabel.apply { visibility = View.GONE }

    fun showLabel(): TextView = binding.unsubscribedLabel.apply { visibility = View.VISIBLE }

}

// The binding names the labels by role; the first, hideable label is the discount.
private val PackageConfigUnsubscribedBinding.unsubscribedLabel: TextView
    get() = discountLabel

private val PackageConfigUnsubscribedBinding.unsubscribedLabelPlan: TextView
    get() = planLabel

private val PackageConfigUnsubscribedBinding.unsubscribedLabelPrice: TextView
    get() = priceLabel
