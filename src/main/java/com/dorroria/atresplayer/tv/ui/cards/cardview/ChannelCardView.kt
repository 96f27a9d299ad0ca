/*
 * Renders a ranked TV card with a vertical artwork, a channel logo, a ranking number, and optional
 * claim and ticket labels. Focus drives selection: a focus change sets isSelected, and the
 * overridden setSelected insets the container, marks it selected and forwards the state to an
 * optional listener. Call setPosition before loadImages, because the stored position picks the
 * placeholder and error colour.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updatePadding
import androidx.leanback.widget.BaseCardView
import app.databinding.Top10RowBinding
import app.model.ImageList
import app.util.cropVerticalWide
import app.util.dpToPx
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSize2
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import imageloading.CacheStrategies

class ChannelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate with this as parent attaches the layout to the card, so every
     * binding view exists from construction on.
     */
    private val binding = Top10RowBinding.inflate(LayoutInflater.from(context), this)

    private var position = 0

    private var customSelectedListener: ((Boolean) -> Unit)? = null

    val mainImage: ShapeableImageView
        get() = binding.ivBackground

    init {
        // Ties the selection styling to focus changes.
        this.setOnFocusChangeListener { view, hasFocus ->
           handleFocusChange(this, view, hasFocus)
        }
        (binding.root as BaseCardView).setFocusableCard()
    }

    fun clearImages() {
        Glide.with(context.applicationContext).clear(binding.ivBackground)
        Glide.with(context.applicationContext).clear(binding.channel)
    }

    fun loadImages(images: ImageList?, enumCardSize: CardSize2) {
        // A null image list or a missing vertical image loads null, which Glide treats as a
        // failure, so the position-based colour is shown.
        Glide.with(context)
            .load(images?.getVertical()?.cropVerticalWide(enumCardSize))
            .placeholder(PlaceholderUtils.getPlaceholderColor(position))
            .error(PlaceholderUtils.getPlaceholderColor(position))
            .apply(CacheStrategies.defaultStrategy())
            .into(binding.ivBackground)
    }

    fun setCardSize(size: CardSize2) {
        val margin = size.height.dpToPx()
        val outerMargin = size.width.dpToPx()

        // The width ends up in outerMargin and the height in margin, despite the names, and both
        // become the container's pixel size.
        binding.rlContainer.layoutParams.width = outerMargin
        binding.rlContainer.layoutParams.height = margin
    }

    fun setChannelImage(image: String?) {
        Glide.with(context)
            .load(image)
            .error(R.drawable.channel_default)
            .dontAnimate()
            .into(binding.channel)
    }

    fun setClaim(claim: String?) {
        binding.claim.let {
            it.text = claim

            // A null claim hides the label, but an empty string keeps it visible with no text.
            if (claim != null) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun setCustomSelectedListener(customSelectedListener: ((Boolean) -> Unit)?) {
        this.customSelectedListener = customSelectedListener
    }

    fun setNumberRanking(number: Int) {
        binding.number.text = number.toString()
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            // Selection insets the content by 4dp on every side, and deselection restores zero
            // padding.
            val padding = 4.dpToPx()
            binding.rlContainer.updatePadding(padding, padding, padding, padding)
        } else {
            binding.rlContainer.updatePadding(0, 0, 0, 0)
        }

        binding.rlContainer.isSelected = selected

        // The listener runs before super.setSelected, so it sees the new padding and container
        // state before the card's own selected state is updated.
        customSelectedListener?.invoke(selected)

        super.setSelected(selected)
    }

    fun setTicket(ticket: TicketVO?) {
        binding.ticket.let {
            // The label is shown first and hidden again only for a null ticket, so a ticket whose
            // name is null still shows an empty label.
            it.visibility = View.VISIBLE
            it.text = ticket?.name ?: ""
            if (ticket == null) it.visibility = View.GONE
        }
    }

    companion object {
        private fun handleFocusChange(cardView: ChannelCardView, view: View, hasFocus: Boolean) {
            cardView.isSelected = hasFocus
        }
    }
}

// The binding names the background image and the card container by their role.
private val Top10RowBinding.ivBackground: ShapeableImageView
    get() = background

private val Top10RowBinding.rlContainer: View
    get() = container
