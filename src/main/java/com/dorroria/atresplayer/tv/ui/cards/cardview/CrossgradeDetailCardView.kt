/*
 * Turns a plain ConstraintLayout into a detail card with four text labels and a logo, all taken
 * from a binding that is inflated into the card when it is built. Each text or visibility setter
 * changes one label and returns that TextView, so the caller can style it further. The logo is
 * loaded through Glide, with the same placeholder drawable shown while loading and on error. The
 * card keeps no state of its own besides the binding, so the setters can be called in any order
 * after construction.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.databinding.CrossgradeDetailBinding

class CrossgradeDetailCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent adds the inflated views to this card at construction, so every
     * setter below can reach its label as soon as the constructor returns.
     */
    private val binding  = CrossgradeDetailBinding.inflate(LayoutInflater.from(context), this)

    fun setLabelText(newText: String): TextView {
        binding.periodLabel.text = newText
        return binding.periodLabel
    }

    fun setSubtitleText(newText: String): TextView{
        binding.priceLabel.text = newText
        return binding.priceLabel
    }
    fun setDetailText(newText: String): TextView{
        binding.discountLabel.text = newText
        return binding.discountLabel
    }

    /**
     * GONE takes the discount label out of layout, so views constrained to it close the gap;
     * showDetail undoes this on the same label.
     */
    fun hideDetail(): TextView{
        binding.discountLabel.visibility = View.GONE
        return binding.discountLabel
    }

    fun showDetail(): TextView {
        binding.discountLabel.visibility = View.VISIBLE
        return binding.discountLabel
    }

    fun setExtraText(newText: String): TextView {
        binding.statusPlanLabel.text = newText
        return binding.statusPlanLabel
    }

    fun setLogo(imageUrl : String) {
        // DiskCacheStrategy.ALL keeps both the downloaded and the decoded logo on disk, so a card
        // rebound with the same URL is served from cache.
        Glide.with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(PlaceholderUtils.getPlaceholderDrawable())
            .error(PlaceholderUtils.getPlaceholderDrawable())
            .into(binding.logo)
    }

}
