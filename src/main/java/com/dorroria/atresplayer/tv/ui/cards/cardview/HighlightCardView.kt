/*
 * Draws a large highlight card that shows either programme content (background art, logo or title,
 * texts, buttons, live progress) or an HTML advert in a WebView. The card starts at CardSize.S,
 * and setCardSelected switches it between S and M through setCardSize and
 * setDataContainerMarginTop, which resize the container and move the data block, buttons and
 * progress bar. Callers are expected to run hideAllViews first and then the show and set methods,
 * since most setters only reveal their view and leave it untouched on null. When an advert page
 * finishes loading without https in its body, the stored index is reported to the IndexListener.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.IndexListener
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.DateUtils
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import app.databinding.CardviewRowGenericHighlightBinding
import app.util.CropType
import app.util.applyTicketStyle
import app.util.cropUrl
import app.util.dpToPx
import imageloading.CacheStrategies
import logging.Logger2
import app.model.ImageList

class HighlightCardView @JvmOverloads constructor(
    private val listener: IndexListener, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card as parent and public, so outside code can reach the card's views
     * directly.
     */
    val binding = CardviewRowGenericHighlightBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the images from the last setMainImage call.
     */
    private var mainImages: ImageList? = null
    private var cardSelected = false
    /**
     * Position given to showAdWebView; it is read when the advert page finishes and passed to the
     * listener.
     */
    private var index = 0

    init {
        // Every card starts with the small size and margins until setCardSelected(true) enlarges
        // it.
        setCardSize(CardSize.S)

        (binding.root as? BaseCardView)?.run {
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
        }
    }

    /**
     * Touch listener for the advert WebView: returning true consumes every touch, so the page
     * never reacts to one.
     */
    private fun consumeTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }

    private fun setCardSize(size: CardSize) {
        with(binding) {
            rlContainer.run {
                // Reassigning layoutParams, rather than only changing their fields, makes the view
                // request a new layout with the new width and height.
                layoutParams = layoutParams.let {
                    it.width = size.width.dpToPx()
                    it.height = size.height.dpToPx()

                    it
                }
            }
            setDataContainerMarginTop(size)
        }
    }

    private fun setDataContainerMarginTop(size: CardSize) {
        var dataContainerMarginTop = 0
        var ctaMarginBottom = 0
        var progressMarginEnd = 0

        // Only S uses the unselected top margin and leaves the progress margin at 0. Every other
        // size uses the selected top margin plus a side margin for the progress bar. The buttons'
        // bottom margin is the same in both cases.
        when (size) {
            CardSize.S -> {
                dataContainerMarginTop = getDimensionPixel(R.dimen.hightlight_container_margin_top)
                ctaMarginBottom = getDimensionPixel(R.dimen.hightlight_height_buttons_margin_bottom)
            }
            else -> {
                dataContainerMarginTop = getDimensionPixel(R.dimen.hightlight_container_margin_top_selected)
                ctaMarginBottom = getDimensionPixel(R.dimen.hightlight_height_buttons_margin_bottom)
                progressMarginEnd = getDimensionPixel(R.dimen.hightlight_progress_margin_end_selected)
            }
        }

        with(binding) {
            dataContainer.run {
                // These casts require dataContainer to sit in a RelativeLayout and the button and
                // progress blocks to sit in a ConstraintLayout; any other parent type throws
                // ClassCastException.
                layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                    topMargin = dataContainerMarginTop
                }
            }
            llBlock3Ctas.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = ctaMarginBottom
                }
            }

            llProgressContainer.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The same value goes to start and end, so the bar is inset equally on both
                    // sides.
                    marginEnd = progressMarginEnd
                    marginStart = progressMarginEnd
                }
            }
        }
    }

    /**
     * Shows the whole button block; a null text keeps the label the button already has.
     */
    fun showPrimaryButton(text: String?) {
        binding.llBlock3Ctas.visibility = View.VISIBLE
        text?.let {
            binding.btnSeeNow.setTextBtn(text)
        }
    }

    /**
     * Reveals only the second button, not the block around it; a null text keeps its current
     * label.
     */
    fun showSecondaryButton(text: String?) {
        binding.btnStarover.visibility = View.VISIBLE
        text?.let {
            binding.btnStarover.setTextBtn(text)
        }
    }

    /**
     * Sets where pressing up goes from both buttons. On the first card (index 0), up goes to the
     * alert banner's action button when there is a banner; otherwise each button points at itself,
     * so focus stays put. Later cards get -1 (View.NO_ID), which leaves the choice to the default
     * focus search.
     */
    fun setFocusUp(hasBanner: Boolean, index: Int) = with(binding) {
        if (index == 0) {
            if (hasBanner) {
                btnSeeNow.apply {
                    nextFocusUpId = R.id.alert_banner_action_button
                }
                btnStarover.nextFocusUpId = R.id.alert_banner_action_button
            } else {
                btnSeeNow.apply {
                    nextFocusUpId = id
                }
                btnStarover.nextFocusUpId = btnStarover.id
            }
        } else {
            btnSeeNow.apply {
                nextFocusUpId = -1
            }
            btnStarover.nextFocusUpId = -1

        }

    }

    /**
     * getDimension returns pixels as a float and toInt truncates it, so 20.75 px becomes 20,
     * whereas getDimensionPixelSize would round.
     */
    private fun getDimensionPixel(id: Int) = resources.getDimension(id).toInt()

    /**
     * Loads nothing; it cancels any Glide request on the background and logo views and releases
     * their images.
     */
    fun reloadImages() {
        Glide.with(context.applicationContext).clear(binding.ivBackground)
        Glide.with(context.applicationContext).clear(binding.ivLogo)
    }

    fun getMainImage(): ImageView {
        return binding.ivBackground
    }

    /**
     * A selected card grows to CardSize.M and hides the shadow layer; an unselected one returns to
     * S with the shadow shown. The flag is also kept in cardSelected.
     */
    fun setCardSelected(selected: Boolean) {
        cardSelected = selected
        Logger2.verbose("ADSURL cardSelected -> $selected, title -> ${binding.tvTitle.text}")
        if (selected) {
            setCardSize(CardSize.M)
            binding.llCardShadow.visibility = View.GONE
        } else {
            setCardSize(CardSize.S)
            binding.llCardShadow.visibility = View.VISIBLE
        }
    }

    /**
     * Null leaves the chapter view as it is, so only an earlier hideAllViews hides it again.
     */
    fun setChapter(chapterText: String?) {
        chapterText?.let {
            binding.tvChapter.visibility = View.VISIBLE
            binding.tvChapter.text = it
        }
    }

    @SuppressLint("SetTextI18n")
    fun setClaim(claimText: String?) {
        // A non-null claim shows the red line, the text and its container; null changes nothing.
        claimText?.let {
            binding.llRedLine.visibility = View.VISIBLE
            binding.tvClaim.text = "$claimText"
            binding.llClaimContainer.visibility = View.VISIBLE
        }
    }

    /**
     * As with the chapter, null leaves the description view in its previous state.
     */
    fun setDescription(descriptionTxt: String?) {
        descriptionTxt?.let {
            binding.tvDescription.visibility = View.VISIBLE
            binding.tvDescription.text = it
        }
    }

    /**
     * A null url or a failed load shows channel_default; dontAnimate turns off Glide's transition,
     * so the image appears at once.
     */
    fun setLiveChannelImage(url: String?) {
        Glide.with(context)
            .load(url)
            .error(R.drawable.channel_default)
            .dontAnimate()
            .into(binding.ivLiveChannel)
        binding.ivLiveChannel.visibility = View.VISIBLE
    }

    /**
     * Uses the horizontal image cropped oblong. The placeholder colour shows while loading and
     * also when the url is null or the load fails.
     */
    fun setMainImage(images: ImageList?) {
        mainImages = images
        Glide.with(context)
            .load(mainImages?.getHorizontalCleanLeftMargin()?.cropUrl(CropType.CROP_OBLONG))
            .placeholder(PlaceholderUtils.getPlaceholderColor())
            .error(PlaceholderUtils.getPlaceholderColor())
            .apply(CacheStrategies.defaultStrategy())
            .into(binding.ivBackground)
    }

    /**
     * Unlike most setters here, null actively hides this view.
     */
    fun setTicket(ticketVO: TicketVO?) {
        if (ticketVO != null) {
            binding.tvTicket.applyTicketStyle(ticketVO)
            binding.tvTicket.visibility = View.VISIBLE
        } else {
            binding.tvTicket.visibility = View.GONE
        }
    }

    /**
     * Swaps the plain ticket label for the live ticket container.
     */
    fun showAlternateBanner() {
        binding.tvTicket.visibility = View.GONE
        binding.llLiveTicketContainer.visibility = View.VISIBLE
    }

    fun hideWebView() {
        binding.wvAdsContainer.visibility = View.GONE
    }

    /**
     * Resets a reused card by hiding every optional part, the advert WebView included. The title,
     * logo, images, shadow and red line are left as they are.
     */
    fun hideAllViews() {
        binding.llProgressContainer.visibility = View.GONE
        binding.llBlock3Ctas.visibility = View.GONE
        binding.btnStarover.visibility = View.GONE
        binding.tvDescription.visibility = View.GONE
        binding.tvChapter.visibility = View.GONE
        binding.llClaimContainer.visibility = View.GONE
        binding.llLiveTicketContainer.visibility = View.GONE
        binding.tvTicket.visibility = View.GONE
        binding.wvAdsContainer.visibility = View.GONE
    }

    fun setImageAndTitle(image: String?, title: String?) {
        // Always written first. A null title is stored as the literal text "null", but both
        // branches below keep the title hidden in that case.
        binding.tvTitle.text = title ?: "null"
        // A non-null image shows the logo and hides the title; Glide is asked for a 245 by 55 dp
        // image.
        image?.run {
            binding.ivLogo.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
            Glide.with(context)
                .load(image)
                .error(R.drawable.channel_default)
                .override(245.dpToPx(), 55.dpToPx())
                .dontAnimate()
                .into(binding.ivLogo) ?: run {
                binding.ivLogo.visibility = View.GONE
                title?.let {
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvTitle.text = it
                }
            }
        } ?: run {
            // Without an image the logo is hidden, and the title shows only when one is given.
            binding.ivLogo.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            title?.let {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = it
            }
        }
    }

    /**
     * max is the span between startTime and endTime, and prog must be on the same scale. For
     * example, a span of 3 600 000 with prog 900 000 fills a quarter of the bar. Both values are
     * cast to Int.
     */
    fun setProgress(prog: Long, startTime: Long, endTime: Long) {
        binding.llProgressContainer.visibility = View.VISIBLE
        binding.pbLive.run {
            max = DateUtils.millisBetween(startTime, endTime).toInt()
            progress = 0
            progress = prog.toInt()
        }

        // Both ends are formatted as 24-hour HH:mm times.
        binding.tvStartHour.text = DateUtils.formatTimestamp(startTime, "HH:mm")
        binding.tvEndHour.text = DateUtils.formatTimestamp(endTime, "HH:mm")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showAdWebView(head: String?, body: String, index: Int) {
        Logger2.debug("_ADSWEBIEW_ cabecera -> $head, web --> $body")
        this.index = index
        hideAllViews()
        val radius = resources.getDimension(R.dimen.bakcground_adv_card_selector_radius)
        binding.llCardShadow.shapeAppearanceModel =
            binding.llCardShadow.shapeAppearanceModel.toBuilder().setAllCornerSizes(radius).build()
        binding.llCardShadow.visibility = View.GONE
        with(binding.wvAdsContainer) {
            visibility = View.VISIBLE
            webViewClient = createWebViewClient()
            loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
            Logger2.info("ADSURL Ad Loaded, position -> $index")
            setInitialScale(1)
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            this.isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
            setOnTouchListener(::consumeTouch)
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            settings.javaScriptEnabled = true
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {
        // Returning true keeps key events away from the page, so the app handles remote-control
        // keys itself.
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Notify the listener when the loaded page body contains no https content
            view?.evaluateJavascript("(function(){return window.document.body.outerHTML})();") {
                // evaluateJavascript hands back the value JSON-encoded, so the test searches the
                // quoted body markup as plain text. index is read when the page finishes, not when
                // the advert was requested.
                if (!it.contains("https")) {
                    listener.onIndexSelected(index)
                }
            }
        }
    }

    companion object
}
