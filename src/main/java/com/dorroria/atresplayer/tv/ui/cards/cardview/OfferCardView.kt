/*
 * Shows one subscription offer in a leanback card. At construction the card sizes its container
 * from ScreenSize.M in dp, mirrors focus into selection and sets itself up as a focusable card.
 * The setters fill in the background, logo, old and current price, title and subtitle. A null or
 * blank input either hides its view or falls back to a placeholder colour or a resource string.
 * Selection adds padding around the container and passes the selected state to the container and
 * the offer button. clearImages stops both Glide targets, so a reused card shows no old images.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.dorroria.atresplayer.tv.util.ScreenSize
import com.bumptech.glide.Glide
import app.databinding.CardviewOffersBinding
import imageloading.CacheStrategies
import app.model.ImageList
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import app.util.setupFocusableCard

@SuppressLint("ViewConstructor")
class OfferCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The first access is in init, through setContainerSize, so inflation still happens while the
     * card is built.
     */
    private val binding: CardviewOffersBinding by lazy {
        CardviewOffersBinding.inflate(LayoutInflater.from(context), this)
    }

    init {

        val screenSize = ScreenSize.M

        // ScreenSize width and height are treated as dp and turned into pixels by
        // setContainerSize.
        setContainerSize(screenSize.width, screenSize.height)

        setOnFocusChangeListener(this::onFocusChange)

        setupFocusableCard()
    }

    private fun onFocusChange(v: View?, hasFocus: Boolean) {
        isSelected = hasFocus
        binding.offerButton.isSelected = hasFocus
    }

    private fun setContainerSize(newWidth: Int, newHeight: Int) {

        binding.clContainer.run {
            // The params are written back through the layoutParams setter, because changing the
            // object in place alone does not ask for a new layout.
            val lp = layoutParams
            lp.width = newWidth.dpToPx()
            lp.height = newHeight.dpToPx()
            layoutParams = lp
        }
    }


    fun clearImages() {
        // Clears any pending or finished loads in both image views, so a card reused for another
        // offer does not briefly show the old logo or background.
        Glide.with(context.applicationContext).clear(binding.offerLogo)
        Glide.with(context.applicationContext).clear(binding.offersBackground)

    }

    /**
     * position only selects the placeholder colour, so cards next to each other can differ. A null
     * ImageList or a missing horizontal image passes a null URL to Glide, which then shows that
     * error colour.
     */
    fun setBackgroundImage(backgrounds: ImageList?, position: Int) {
        binding.offersBackground.run {
            Glide.with(this.context)
                .load(backgrounds?.getHorizontal()?.cropUrl(CropType.CROP_HORIZONTAL_BIG))
                .placeholder(PlaceholderUtils.getPlaceholderColor(position))
                .error(PlaceholderUtils.getPlaceholderColor(position))
                .apply(CacheStrategies.standard())
                .centerCrop()
                .into(this)
        }

    }

    fun setLogo(logoUrl: String?) {
        binding.offerLogo.run {
            if (logoUrl != null) {
                Glide.with(this@OfferCardView.context)
                    .load(logoUrl)
                    .apply(CacheStrategies.standard())
                    .centerInside()
                    .into(binding.offerLogo)
                visibility = View.VISIBLE
            } else {
                // With no logo, the old drawable is removed and the view is taken out of layout,
                // so nothing from a previous bind is left.
                setImageDrawable(null)
                visibility = View.GONE
            }
        }
    }

    fun setOldPrice(price: String?) {
        binding.oldPriceLabel.run {
            if (price != null) {
                // The strike-through flag is ORed in, so calling this again keeps it. The null
                // branch only hides the label and leaves its text and flag in place.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = price
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun setPrice(price: String?) {
        // A null price shows the offer_zero_price string instead of leaving an empty label.
        binding.priceLabel.text = price ?: binding.priceLabel.context.getString(R.string.offer_zero_price)
    }

    /**
     * A selected card gets 4 dp of padding on every side of the container, and an unselected one
     * gets none. The state is then passed to the container, so its own state drawables react, and
     * on to BaseCardView.
     */
    override fun setSelected(selected: Boolean) {
        val paddingSize = 4
        if (selected) {
            binding.clContainer.setPadding(paddingSize.dpToPx(), paddingSize.dpToPx(), paddingSize.dpToPx(), paddingSize.dpToPx())
        } else {
            binding.clContainer.setPadding(0, 0, 0, 0)
        }
        binding.clContainer.isSelected = selected
        super.setSelected(selected)
    }

    fun setSubTitleText(subTitle: String?) {
        binding.subtitleLabel.run {
            // Null, empty and whitespace-only subtitles all hide the label. Text is written only
            // in the visible branch, so a hidden label keeps its last text.
            visibility = if (subTitle.isNullOrBlank() || subTitle.length <= 0){
                View.GONE
            }else {
                text = subTitle
                View.VISIBLE
            }
        }
    }
    fun setTitleText(title: String) {
        binding.titleLabel.text = title
    }
}

// The binding names cl_container by its role.
private val CardviewOffersBinding.clContainer: androidx.constraintlayout.widget.ConstraintLayout
    get() = containerLayout
