/*
 * Renders a landscape promotion card with a background image and an optional claim label, sized
 * from ScreenSize.M at construction. Selection insets the container by 4dp and marks it selected.
 * Glide loads the background with a placeholder colour chosen from the given position.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.leanback.widget.BaseCardView
import app.databinding.PromotionCardBinding
import app.model.ImageList
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import app.util.setupFocusableCard
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.dorroria.atresplayer.tv.util.ScreenSize
import com.bumptech.glide.Glide
import imageloading.CacheStrategies

@SuppressLint("ViewConstructor")
class ContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The binding is lazy, but init reaches it first through setContainerSize, so the layout is
     * still inflated while the card is constructed.
     */
    private val binding = lazy {
        PromotionCardBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    init {
        // The ScreenSize.M values are treated as dp and are converted to pixels in
        // setContainerSize.
        setContainerSize(ScreenSize.M.width, ScreenSize.M.height)
        this.setupFocusableCard()
    }

    private fun setContainerSize(width: Int, height: Int) {
        binding.value.clContainer.updateLayoutParams {
            this.width = width.dpToPx()
            this.height = height.dpToPx()
        }
    }

    fun clearImage() {
        Glide.with(context.applicationContext).clear(binding.value.promotionBackground)
    }

    fun loadBackground(
        backgrounds: ImageList?,
        position: Int
    ) {
        // The horizontal image is cropped with CROP_HORIZONTAL_BIG and then centre-cropped. A null
        // list or a missing image falls back to the position-based colour.
        Glide.with(binding.value.promotionBackground.context)
            .load(backgrounds?.getHorizontal()?.cropUrl(CropType.CROP_HORIZONTAL_BIG))
            .placeholder(PlaceholderUtils.getPlaceholderColor(position))
            .error(PlaceholderUtils.getPlaceholderColor(position))
            .apply(CacheStrategies.defaultStrategy())
            .centerCrop()
            .into(binding.value.promotionBackground)
    }

    fun setClaimText(claim: String?) {
        binding.value.apply {
            if (claim != null) {
                claimText.text = claim
                claimContainer.visibility = View.VISIBLE
            } else {
                claimContainer.visibility = View.GONE
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            // Unlike the channel card, no listener is notified here; only the padding and the
            // container's selected state change before super runs.
            val padding = 4.dpToPx()
            binding.value.clContainer.updatePadding(padding, padding, padding, padding)
        } else {
            binding.value.clContainer.updatePadding(0, 0, 0, 0)
        }
        binding.value.clContainer.isSelected = selected
        super.setSelected(selected)
    }

    companion object
}
