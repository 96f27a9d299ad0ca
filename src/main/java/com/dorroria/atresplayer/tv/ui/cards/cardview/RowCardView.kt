/*
 * Shows a text title and an optional channel logo, with no main image, laid out according to the
 * row ViewType given to the constructor. CATEGORY and TAGS rows get a wrap-content container 40 dp
 * high, and TAGS also pads the title horizontally. Focus changes go to updateFocusState, which
 * sets the selected state on the container and title per row type. It then assigns isSelected,
 * which reaches the setSelected override that adds or removes 4 dp padding. item is lateinit, so
 * reading it before assignment throws.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import app.databinding.CardNoImageRowBinding
import app.model.ViewType
import app.tv.card.GenericHorizontalBaseCard
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericTextCardListener
import com.bumptech.glide.Glide
import tracking.ClickTracker

class RowCardView @JvmOverloads constructor(
    context: Context,
    private val mRowType: ViewType,
    private val presenter: GenericTextCardListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    var itemPosition: Int = 0
    lateinit var item: GenericHorizontalBaseCard

    private val binding = CardNoImageRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Leanback's main-only card type, so the card has no info or extra region.
        cardType = BaseCardView.CARD_TYPE_MAIN_ONLY

        // Any other row type keeps the layout's own container size and title padding.
        when (mRowType) {
            ViewType.CATEGORY -> setupCategory()
            ViewType.TAGS -> setupTags()
            else -> Unit
        }
        setupListeners()
    }


    private fun setupCategory() {
        setContainerSize()
    }

    private fun setupTags() {
        setContainerSize()
        applyTitlePadding()
    }

    private fun applyTitlePadding() {
        binding.titleLabel.setPadding(25.dpToPx(), 0, 25.dpToPx(), 0)
    }

    private fun setContainerSize() {
        val params = binding.rlContainer.layoutParams.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = 40.dpToPx()
        }
        // Reassigning the params makes the new width and height take effect.
        binding.rlContainer.layoutParams = params
    }

    private fun setupListeners() {
        // Up to API 25 click and focus are handled by the inner container
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            binding.rlContainer.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                // Forwards the tap so the root view's click handling runs after tracking.
                binding.root.performClick()
            }

            binding.rlContainer.onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    updateFocusState(hasFocus)
                }
        } else {
            // From API 26 on, focus is observed on the card itself.
            onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    updateFocusState(hasFocus)
                }
        }
    }


    private fun updateFocusState(hasFocus: Boolean) {
        // CATEGORY toggles padding here too; TAGS and CHANNELS only mark container and title;
        // other types reach only the isSelected call below.
        when (mRowType) {
            ViewType.CATEGORY -> {
                if (hasFocus) {
                    applyFocusedPadding()
                } else {
                    clearFocusedPadding()
                }
                binding.rlContainer.isSelected = hasFocus
                binding.titleLabel.isSelected = hasFocus
            }
            ViewType.TAGS,
            ViewType.CHANNELS -> {
                binding.rlContainer.isSelected = hasFocus
                binding.titleLabel.isSelected = hasFocus
            }
            else -> {}
        }

        // This reaches the setSelected override, which pads and selects container and title for
        // every row type, so TAGS and CHANNELS end up with the 4 dp padding as well.
        isSelected = hasFocus
    }

    private fun applyFocusedPadding() {
        binding.rlContainer.setPadding(
            4.dpToPx(),
            4.dpToPx(),
            4.dpToPx(),
            4.dpToPx()
        )
    }

    private fun clearFocusedPadding() {
        binding.rlContainer.setPadding(0, 0, 0, 0)
    }

    fun setTextTitle(title: String) {
        binding.titleLabel.text = title
        binding.titleLabel.visibility = View.VISIBLE
    }

    fun setChannelImage(image: String?) {
        // The logo is made visible before loading, so the placeholder shows while the image loads.
        binding.channelLogo.visibility = View.VISIBLE
        Glide.with(context)
            .load(image)
            .placeholder(R.drawable.channel_default)
            .centerCrop()
            .into(binding.channelLogo)
    }

    fun clearChannelImage() {
        // Only the Glide request is cleared; the logo's visibility is left as it was.
        Glide.with(context.applicationContext).clear(binding.channelLogo)
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            applyFocusedPadding()
        } else {
            clearFocusedPadding()
        }
        binding.rlContainer.isSelected = selected
        binding.titleLabel.isSelected = selected

        // The superclass call comes last, after the container and title reflect the new state.
        super.setSelected(selected)
    }

    companion object
}

// The binding names rl_container by its role.
private val CardNoImageRowBinding.rlContainer: android.widget.RelativeLayout
    get() = rowContainer
