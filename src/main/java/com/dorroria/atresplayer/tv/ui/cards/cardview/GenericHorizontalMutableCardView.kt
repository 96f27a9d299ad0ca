/*
 * Renders one card in one of two modes, continue-watching or live, depending on whether
 * setContinueWatching or setLiveCard was last called. Each setter stores the row type, images and
 * ticket in fields, binds text, progress and images, then applies that mode's base layout. Focus
 * changes go through setSelected, which reads the stored row type to swap visibilities. For
 * continue-watching it also reloads the background, using the secondary list when focused and the
 * primary when not, at the stored cardSize. setCardSize and setPosition should be called before
 * the card can take focus, because those reloads read both fields.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.databinding.CardviewRowGenericHorizontalMutableBinding
import app.model.ImageList
import app.model.ViewType
import app.tv.card.GenericHorizontalMutableCard
import app.util.applyTicketStyle
import app.util.cropHorizontal
import app.util.dpToPx
import app.util.formatDate
import app.util.getHourMinutePattern
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.DateUtils
import com.dorroria.atresplayer.tv.util.LogoSize
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import imageloading.CacheStrategies

class GenericHorizontalMutableCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Used only by loadImage to pick the placeholder and error color, so it stays 0 until
     * setPosition is called.
     */
    private var position: Int = 0
    /**
     * Holds the last value given to setTicket, including null, so focus changes in
     * continue-watching mode can apply it again.
     */
    private var ticket: TicketVO? = null
    /**
     * The primary list is shown while unfocused and the secondary while focused; only
     * setContinueWatching sets these two fields.
     */
    private var primaryImages: ImageList? = null
    private var secondaryImages: ImageList? = null
    /**
     * setSelected reads this to pick a layout; while it is null, focus changes only adjust the
     * padding and selection state.
     */
    private var cardType: ViewType? = null
    /**
     * Only setCardSize changes this, and focus reloads use it rather than the item's own itemSize.
     */
    private var cardSize: CardSize = CardSize.M
    private val binding =
        CardviewRowGenericHorizontalMutableBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Forwards focus into isSelected, so all focus-driven layout changes run through the
     * setSelected override.
     */
    init {
        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            onFocusChange(
                this, view, hasFocus
            )
        }
        (binding.root as BaseCardView).setFocusableCard()
    }

    /**
     * Returns start and end joined by " - " in the hour-minute pattern. Returns null when either
     * time is missing, and setFormatTitle then clears the text.
     */
    private fun formatHours(startHour: Long?, endHour: Long?): String? {
        if (startHour != null && endHour != null) {
            val startText = startHour.formatDate(getHourMinutePattern())
            val endText = endHour.formatDate(getHourMinutePattern())
            return "$startText - $endText"
        }
        return null
    }

    /**
     * Clears all three image views through the application-context Glide manager, the same one
     * that loadImage uses.
     */
    fun clearImages() {
        Glide.with(context.applicationContext).clear(binding.ivBackground)
        Glide.with(context.applicationContext).clear(binding.ivChannel)
        Glide.with(context.applicationContext).clear(binding.ivBackgroundLogo)
    }

    /**
     * Stores the size for later focus reloads and sets the container's layout size in pixels,
     * converted from the size's dp values.
     */
    fun setCardSize(size: CardSize) {
        cardSize = size
        binding.rlContainer.layoutParams.width = size.width.dpToPx()
        binding.rlContainer.layoutParams.height = size.height.dpToPx()
    }

    fun setChannelImage(image: String?) {
        Glide.with(context).load(image).error(R.drawable.channel_default)
            .dontAnimate()
            .into(binding.ivChannel)
    }

    /**
     * The first image load uses item.itemSize and the primary list, taken from imagesFormat; the
     * secondary list comes from images and is only loaded on focus.
     */
    fun setContinueWatching(item: GenericHorizontalMutableCard) {
        cardType = item.rowType
        setChannelImage(item.channelImageUrl)
        setPrimaryImages(item.imagesFormat)
        setSecondaryImages(item.images)
        loadImage(primaryImages?.getHorizontal(), item.itemSize)
        setTicket(item.ticket)
        setProgressBar(item)
        setFormatTitle(item.formatTitle.toString())
        setTitle(item.title)
        showContinueWatchingLayout()
    }

    /**
     * Shows the start and end hours in place of a format title. The clean horizontal image is
     * loaded straight from item.images and not stored, and the channel URL serves both the small
     * channel icon and the large logo.
     */
    fun setLiveCard(item: GenericHorizontalMutableCard) {
        cardType = item.rowType
        setFormatTitle(formatHours(item.startTime, item.endTime))
        setTitle(item.title)
        setProgressBar(item)
        setChannelImage(item.channelImageUrl)
        loadImage(item.images?.getHorizontalClean(), item.itemSize)
        setTicket(item.ticket)
        setLogoImage(item.channelImageUrl)
        // LogoSize.valueOf needs a LogoSize constant whose name matches item.itemSize.
        setLogoSize(LogoSize.valueOf(item.itemSize.name))
        showLiveLayout()
    }

    private fun setFormatTitle(title: String?) {
        // A null title clears the earlier text.
        binding.tvFormatTitle.text = title ?: ""
    }

    private fun setLogoImage(channelImageUrl: String?) {
        Glide.with(context).load(channelImageUrl).error(R.drawable.channel_default)
            .dontAnimate()
            .into(binding.ivBackgroundLogo)
    }

    /**
     * Applies width and height to the logo as they are, with no dp conversion, unlike setCardSize.
     */
    private fun setLogoSize(size: LogoSize) {
        val width = size.width
        val height = size.height
        binding.ivBackgroundLogo.layoutParams.width = width
        binding.ivBackgroundLogo.layoutParams.height = height
    }

    private fun onFocusChange(
        card: GenericHorizontalMutableCardView, view: View, hasFocus: Boolean
    ) {
        card.isSelected = hasFocus
    }

    private fun setPrimaryImages(images: ImageList?) {
        primaryImages = images
    }

    private fun setSecondaryImages(images: ImageList?) {
        secondaryImages = images
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * For LIVE_CHANNEL rows, progress comes from DateUtils.millisSince(start) and max from
     * millisBetween(start, end). Other rows take item.progress, or 0 when it is null.
     */
    private fun setProgressBar(item: GenericHorizontalMutableCard) {
        var max = 0
        var progress = 0
        when (item.rowType) {
            // Live items show the elapsed part of the broadcast window
            ViewType.LIVE_CHANNEL -> {
                if (item.startTime != null) {
                    progress = DateUtils.millisSince(item.startTime!!).toInt()
                    if (item.endTime != null) {
                        max = DateUtils.millisBetween(item.startTime!!, item.endTime!!).toInt()
                    }
                }
            }

            else -> {
                progress = item.progress ?: 0
            }
        }

        val progressBar = binding.pbEpisodeCardProgress
        // A max of 0 leaves the bar's earlier max in place. This happens for non-live rows and for
        // live rows with no endTime.
        if (max != 0) {
            progressBar.max = max
        }
        // ProgressBar ignores a progress value equal to the current one, so resetting to 0 first
        // makes the real value a change that the bar redraws.
        progressBar.progress = 0
        progressBar.progress = progress
        progressBar.refreshDrawableState()
    }

    /**
     * Adds a 4dp inset when focused and removes it otherwise, then swaps the layout by cardType.
     * super runs last, after the layout change.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            val padding = 4.dpToPx()
            binding.rlContainer.setPadding(padding, padding, padding, padding)
            when (cardType) {
                ViewType.CONTINUEWATCHING -> showSelectedContinueWatchingLayout()
                ViewType.LIVE_CHANNEL -> showSelectedLiveLayout()
                else -> {}
            }
        } else {
            binding.rlContainer.setPadding(0, 0, 0, 0)
            when (cardType) {
                ViewType.CONTINUEWATCHING -> showUnselectedContinueWatchingLayout()
                ViewType.LIVE_CHANNEL -> showUnselectedLiveLayout()
                else -> {}
            }
        }

        binding.rlContainer.isSelected = selected
        super.setSelected(selected)
    }

    /**
     * Matches the unselected live layout, except that the progress bar's visibility is left as it
     * was.
     */
    private fun showLiveLayout() {
        binding.tvFormatTitle.visibility = GONE
        binding.tvTitle.visibility = GONE
        binding.ivChannel.visibility = GONE
        binding.backgroundGradient.visibility = VISIBLE
        binding.ivBackgroundLogo.visibility = VISIBLE
    }

    private fun showSelectedLiveLayout() {
        binding.ivBackgroundLogo.visibility = GONE
        binding.backgroundGradient.visibility = GONE
        binding.ivChannel.visibility = VISIBLE
        binding.tvFormatTitle.visibility = VISIBLE
        binding.tvTitle.visibility = VISIBLE
        binding.pbEpisodeCardProgress.visibility = VISIBLE
    }

    private fun showUnselectedLiveLayout() {
        binding.ivBackgroundLogo.visibility = VISIBLE
        binding.backgroundGradient.visibility = VISIBLE
        binding.ivChannel.visibility = GONE
        binding.tvFormatTitle.visibility = GONE
        binding.tvTitle.visibility = GONE
        binding.pbEpisodeCardProgress.visibility = GONE
    }

    private fun showContinueWatchingLayout() {
        binding.ivChannel.visibility = VISIBLE
        binding.tvFormatTitle.visibility = VISIBLE
        binding.tvTitle.visibility = VISIBLE
        binding.pbEpisodeCardProgress.visibility = VISIBLE

        binding.backgroundGradient.visibility = GONE
        binding.ivBackgroundLogo.visibility = GONE
    }

    /**
     * Applies the stored ticket again and switches the background to the secondary list at the
     * stored cardSize.
     */
    private fun showSelectedContinueWatchingLayout() {
        binding.tvFormatTitle.visibility = VISIBLE
        binding.tvTitle.visibility = VISIBLE
        binding.pbEpisodeCardProgress.visibility = VISIBLE

        setTicket(ticket)
        loadImage(secondaryImages?.getHorizontal(), cardSize)
    }

    /**
     * The progress bar stays visible while unfocused; the titles are hidden and the primary image
     * is restored.
     */
    private fun showUnselectedContinueWatchingLayout() {
        binding.tvFormatTitle.visibility = GONE
        binding.tvTitle.visibility = GONE
        binding.pbEpisodeCardProgress.visibility = VISIBLE

        setTicket(ticket)
        loadImage(primaryImages?.getHorizontal(), cardSize)
    }

    /**
     * Returns the background view that loadImage draws into.
     */
    fun getMainImage(): ImageView {
        return binding.ivBackground
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * A null URL gives Glide a null model, so the position-based error color shows. Disk and
     * memory caching are set after the shared strategies, so these settings override theirs and
     * every call fetches the image again. Exceptions thrown while building the request are sent to
     * Crashlytics and do not reach the caller.
     */
    private fun loadImage(images: String?, cardSize: CardSize) {
        try {
            Glide.with(context.applicationContext).load(images?.let {
                it.cropHorizontal(
                    cardSize
                )
            })
                .placeholder(PlaceholderUtils.getPlaceholderColor(position))
                .error(PlaceholderUtils.getPlaceholderColor(position))
                .apply(
                    CacheStrategies.defaultStrategy()
                )
                .apply(CacheStrategies.timedStrategy(500))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(binding.ivBackground)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("GenericHorizontalMutableCardView error loading image when navigating.", e))
        }
    }

    /**
     * Stores the value even when it is null, so a later focus change keeps the tag hidden.
     */
    fun setTicket(ticketVO: TicketVO?) {
        ticket = ticketVO
        if (ticketVO != null) {
            binding.tvTicket.applyTicketStyle(ticketVO)
            binding.tvTicket.visibility = VISIBLE
        } else {
            binding.tvTicket.visibility = GONE
        }
    }

    companion object
}
