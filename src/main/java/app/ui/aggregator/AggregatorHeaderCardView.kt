/*
 * A Leanback card that inflates the aggregator header layout into itself and exposes setters that
 * fill its parts and show or hide them: logo or title, claim with its container and red line,
 * description, and a layout variant chosen by item type. Each text setter checks for null or empty
 * input and switches its views to GONE, so the views of a reused card reflect only the latest
 * values. The setters are independent of each other; the presenter calls all four on every bind.
 */
package app.ui.aggregator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import app.databinding.AggregatorHeaderBinding
import app.model.ItemType2
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.bumptech.glide.Glide
import logging.Logger2

class AggregatorHeaderCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    // Inflated once at construction with this card as the parent, so the header views become
    // children of the card and are reused across binds.
    private val binding: AggregatorHeaderBinding = AggregatorHeaderBinding.inflate(LayoutInflater.from(context), this)

    // The logo wins whenever the URL is non-empty: with title "News" and a logo URL, only the logo
    // shows. With a null or empty URL, the title shows instead. If Glide fails to load the URL,
    // the channel_default drawable is shown in the logo view.
    fun setLogoAndTitle(title: String?, logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            binding.logo.visibility = View.VISIBLE
            binding.titleLabel.visibility = View.GONE
            Glide.with(context)
                .load(logoUrl)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(binding.logo)
        } else {
            binding.logo.visibility = View.GONE
            binding.titleLabel.visibility = View.VISIBLE
            binding.titleLabel.text = title
        }
    }

    // The container, label and red line are always toggled together, so the red line never appears
    // without a claim.
    fun setClaim(claim: String?) {
        if (!claim.isNullOrEmpty()) {
            binding.claimContainer.visibility = View.VISIBLE
            binding.claimLabel.visibility = View.VISIBLE
            binding.redLine.visibility = View.VISIBLE
            binding.claimLabel.text = claim
        } else {
            binding.claimContainer.visibility = View.GONE
            binding.claimLabel.visibility = View.GONE
            binding.redLine.visibility = View.GONE
        }
    }

    fun setDescription(description: String?) {
        if (!description.isNullOrEmpty()) {
            binding.descriptionLabel.visibility = View.VISIBLE
            binding.descriptionLabel.text = description
        } else {
            binding.descriptionLabel.visibility = View.GONE
        }
    }

    // The layout params are changed in place. CENTER gives a fixed width of 900.dpToPx(), full
    // height and centred text. LEFT gives full width, a fixed height of 350.dpToPx() and
    // start-aligned text.
    fun setMargin(type: ItemType2) {
        when (type) {
            ItemType2.AGGREGATOR_HEADER_CENTER -> {
                val layoutParams = binding.headerContainer.layoutParams
                layoutParams.width = 900.dpToPx()
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.headerContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                binding.titleContainer.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }

            ItemType2.AGGREGATOR_HEADER_LEFT -> {
                val layoutParams = binding.headerContainer.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = 350.dpToPx()
                binding.headerContainer.setVerticalGravity(Gravity.CENTER)
                binding.headerContainer.setHorizontalGravity(Gravity.START)
                binding.titleContainer.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            else -> Logger2.debugLogger.debug("Navegacion no controlada")
        }
    }

}
