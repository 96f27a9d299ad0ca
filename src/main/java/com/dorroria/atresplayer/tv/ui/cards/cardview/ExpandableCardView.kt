/*
 * Shows a leanback card with a horizontal image and a collapsed text layer (format title, title,
 * hour, progress bar, ticket, claim), plus an expanded container that opens while the card is
 * selected. Each bind method clears the collapsed views, records a row type and sends the same
 * data to both the collapsed views and the expanded container. Focus sets isSelected, and
 * setSelected drives the state: selecting calls expandCard, which later hides the collapsed layer
 * through hideRunnable. Deselecting calls applyRowType, which cancels that pending hide and
 * restores the collapsed layer for the current row type. setCardSize should run before selection,
 * because the expand animation reads cardWidth.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.databinding.CardviewRowGenericHorizontalBinding
import imageloading.CacheStrategies
import app.model.ItemType2
import app.tv.card.GenericHorizontalCard
import app.util.applyTicketStyle
import app.util.cropHorizontal
import app.util.dpToPx
import app.util.formatDate
import app.util.getHourMinutePattern
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.ui.widget.ExpandedContainer
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.DateUtils
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide

/**
 * JvmOverloads produces the constructor overloads, so the card can be created from code or
 * inflated from XML.
 */
class ExpandableCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The two-argument binding inflate attaches the layout's views directly to this card, which is
     * why init can treat binding.root as a BaseCardView.
     */
    private val binding = CardviewRowGenericHorizontalBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val expandedContainer = binding.expandedContainer

    /**
     * Read once, before any setProgress call replaces the bar's max, so setProgressValue can go
     * back to the layout's own scale after a time-based bind.
     */
    private val defaultProgressMax = binding.pbEpisodeCardProgress.max

    private var progressVisible = false

    /**
     * Stays null until a bind method or setMosaicCard runs. While it is null, expandCard and
     * bindItem return early, and applyRowType restores no per-type views.
     */
    private var rowType: ItemType2? = null

    /**
     * Last ticket given to setTicket. applyRowType reapplies it and expandCard passes it to the
     * container; setMosaicCard clears it.
     */
    private var ticket: TicketVO? = null

    /**
     * Kept so applyRowType can restore the claim for SEASON, FORMAT and EDITORIALAGGREGATOR rows
     * after the collapsed views were hidden.
     */
    private var claimText: String? = null

    /**
     * Pixel width from setCardSize. It stays 0 until that call and is passed to animateExpand and
     * forceExpand.
     */
    private var cardWidth = 0

    private var customSelectedListener: ((Boolean) -> Unit)? = null

    /**
     * Index used only to choose the placeholder color in loadImage, so setPosition must run before
     * loadImage to take effect.
     */
    private var position = 0

    /**
     * Once bindItem sets this, deselection no longer calls applyRowType, so the card keeps its
     * expanded layout. No shown code resets it.
     */
    private var isBound = false

    /**
     * Bound to the main looper, so hideRunnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Hides the collapsed card content once the expanded container is shown
    private val hideRunnable = Runnable {
        hideClaimViews()
        hideAllViews()
    }

    /**
     * When false, selection only changes padding and selected state and never opens the expanded
     * container.
     */
    var hasToExpand = true

    init {
        // Maps focus onto isSelected, which goes through the overridden setSelected, so moving
        // focus is what expands and collapses the card.
        setOnFocusChangeListener { _, hasFocus ->
            isSelected = hasFocus
        }

        (binding.root as BaseCardView).setFocusableCard()
    }

    /**
     * Needs both times, otherwise it returns null and setFormatTitle then leaves the format title
     * as it was.
     */
    private fun formatTimeRange(start: Long?, end: Long?): String? {
        return if (start != null && end != null) {
            "${start.formatDate(getHourMinutePattern())} - ${end.formatDate(getHourMinutePattern())}"
        } else null
    }

    private fun setFormatTitle(formatTitle: String?) {
        // A null title leaves the view's text and visibility unchanged, so it keeps the GONE state
        // from an earlier hideAllViews.
        formatTitle?.let {
            binding.tvFormatTitle.visibility = View.VISIBLE
            binding.tvFormatTitle.text = it
            expandedContainer.setFormatTitle(it)
        }
    }

    private fun setTitle(title: String?) {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = View.VISIBLE
        expandedContainer.setTitle(title)
        // Title and claim share the same slot (setClaimText hides the title), so showing a title
        // removes the claim.
        hideClaimViews()
    }

    private fun setDescription(description: String?, size: CardSize) {
        // One non-overlapping pass, so "A\n\nB" becomes "A\nB" but "A\n\n\n\nB" becomes "A\n\nB".
        // A null description turns into an empty string.
        val desc = description?.replace("\n\n", "\n") ?: ""
        expandedContainer.setDescription(desc, sizeToSpan(size))
    }

    private fun setProgress(progress: Long, progressMax: Long) {
        progressVisible = true
        binding.pbEpisodeCardProgress.visibility = View.VISIBLE
        // Max is set before progress because ProgressBar clamps progress to the current max.
        // Setting it the other way round would cap a new value at the old max.
        binding.pbEpisodeCardProgress.max = progressMax.toInt()
        binding.pbEpisodeCardProgress.progress = 0
        binding.pbEpisodeCardProgress.progress = progress.toInt()
        binding.pbEpisodeCardProgress.refreshDrawableState()
        // Unlike setProgressValue, this also forwards the values to the expanded container.
        expandedContainer.setProgress(progress, progressMax)
    }

    private fun setProgressFromTimes(startTime: Long?, endTime: Long?) {
        if (startTime != null && endTime != null) {
            // The bar's max is the span between the two times and its value comes from
            // millisSince(startTime). If either time is missing, the bar keeps the hidden state
            // set by bindLive's hideAllViews.
            val progress = DateUtils.millisSince(startTime)
            val progressMax = DateUtils.millisBetween(startTime, endTime)
            setProgress(progress, progressMax)
        }
    }

    private fun setProgressValue(value: Int) {
        progressVisible = true
        binding.pbEpisodeCardProgress.visibility = View.VISIBLE
        // Uses the layout's original max, so the value is read on that scale and not on a span
        // left over from setProgress.
        binding.pbEpisodeCardProgress.max = defaultProgressMax
        binding.pbEpisodeCardProgress.progress = 0
        binding.pbEpisodeCardProgress.progress = value
    }

    private fun setHour(hour: String?) {
        hour?.let {
            binding.tvHour.text = it
            binding.tvHour.visibility = View.VISIBLE
        }
    }

    private fun setLiveHour(hour: String?) {
        hour?.let {
            binding.tvTitleMultiline.text = it
            binding.tvTitleMultiline.visibility = View.VISIBLE
            expandedContainer.setLiveHour(it)
        }
    }

    /**
     * Updates only the expanded container; the collapsed format title is left untouched.
     */
    private fun setExpandFormatTitle(formatTitle: String?) {
        formatTitle?.let {
            expandedContainer.setFormatTitle(it)
        }
    }

    /**
     * Swaps the regular ticket label for the U7D badge.
     */
    private fun showBadgeOnly() {
        binding.tvTicket.visibility = View.GONE
        binding.tvU7dTicket.visibility = View.VISIBLE
    }

    /**
     * Restores the collapsed layout after an expansion. It first hides everything in the
     * container, then re-shows the views for the current row type.
     */
    private fun applyRowType() {
        expandedContainer.hideAll()
        when (rowType) {
            ItemType2.CONTINUEWATCHING -> {
                binding.pbEpisodeCardProgress.visibility = View.VISIBLE
                binding.tvFormatTitle.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
            }
            ItemType2.SEASON,
            ItemType2.FORMAT,
            ItemType2.EDITORIALAGGREGATOR -> {
                // These row types show the claim instead of a title. A null claimText hides the
                // claim views.
                setClaimText(claimText)
            }
            ItemType2.EPISODE,
            ItemType2.VIDEO -> {
                binding.tvFormatTitle.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
            }
            ItemType2.LIVE -> {
                binding.tvFormatTitle.visibility = View.VISIBLE
                binding.pbEpisodeCardProgress.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
            }
            ItemType2.U7D -> {
                binding.tvFormatTitle.visibility = View.VISIBLE
                binding.tvHour.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                showBadgeOnly()
            }
            ItemType2.WATCHING -> {
                binding.pbEpisodeCardProgress.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
            }
            else -> {}
        }
        // Cancels a hide still pending from expandCard; if it stayed queued it would blank the
        // views just restored.
        handler.removeCallbacks(hideRunnable)
        setTicket(ticket)
        // The container is hidden last, so collapsed and expanded content are never both left
        // visible after deselection.
        expandedContainer.visibility = View.GONE
    }

    private fun hideAllViews() {
        binding.tvFormatTitle.visibility = View.GONE
        binding.tvHour.visibility = View.GONE
        binding.tvTitleMultiline.visibility = View.GONE
        binding.pbEpisodeCardProgress.visibility = View.GONE
        binding.tvU7dTicket.visibility = View.GONE
        binding.tvTicket.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
    }

    private fun expandCard() {
        // Without a row type the card cannot expand, because animateExpand needs one.
        val rt = rowType ?: return
        expandedContainer.visibility = View.VISIBLE
        // The collapsed views are hidden 1800 ms after expansion starts. Deselecting within that
        // window cancels the hide in applyRowType.
        handler.postDelayed(hideRunnable, 1800L)
        expandedContainer.animateExpand(cardWidth, rt, ticket)
    }

    private fun hideClaimViews() {
        binding.llRedLine.visibility = View.GONE
        binding.tvClaim.visibility = View.GONE
    }

    fun bindUpcoming(
        hour: String?,
        startTime: String?,
        videoTitle: String?
    ) {
        hideAllViews()
        rowType = ItemType2.U7D
        showBadgeOnly()
        setHour(hour)
        // The start time string goes into the format-title slot, so it appears above the title.
        setFormatTitle(startTime)
        setTitle(videoTitle)
    }

    fun bindEditorialAggregator(
        title: String,
        description: String?,
        size: CardSize,
        category: String?,
        genre: String?,
        ageRating: Int?
    ) {
        hideAllViews()
        rowType = ItemType2.EDITORIALAGGREGATOR
        setExpandFormatTitle(title)
        // Small cards pass null, which reaches the container as an empty description; any other
        // size gets the real text.
        if (size != CardSize.S) {
            setDescription(description, size)
        } else {
            setDescription(null, size)
        }
        // Category, genre and age rating go only to the expanded container.
        expandedContainer.setMetadata(category, genre, ageRating)
    }

    fun bindFormat(
        title: String,
        description: String?,
        size: CardSize,
        category: String?,
        genre: String?,
        ageRating: Int?
    ) {
        hideAllViews()
        rowType = ItemType2.FORMAT
        setExpandFormatTitle(title)
        // Same size rule as bindEditorialAggregator: an S card gets an empty description.
        if (size != CardSize.S) {
            setDescription(description, size)
        } else {
            setDescription(null, size)
        }
        expandedContainer.setMetadata(category, genre, ageRating)
    }

    fun bindVideo(
        formatTitle: String?,
        title: String?,
        description: String?,
        size: CardSize
    ) {
        hideAllViews()
        rowType = ItemType2.VIDEO
        setFormatTitle(formatTitle)
        setTitle(title)
        if (size != CardSize.S) {
            setDescription(description, size)
        } else {
            setDescription(null, size)
        }
    }

    fun bindEpisode(
        formatTitle: String?,
        title: String?,
        description: String?,
        size: CardSize
    ) {
        hideAllViews()
        rowType = ItemType2.EPISODE
        setFormatTitle(formatTitle)
        setTitle(title)
        // Unlike the other binds, the description is kept for every size, including S.
        setDescription(description, size)
    }

    fun bindContinueWatching(
        progress: Int?,
        formatTitle: String?,
        title: String
    ) {
        hideAllViews()
        rowType = ItemType2.CONTINUEWATCHING
        // A null progress leaves the bar hidden by hideAllViews.
        if (progress != null) {
            setProgressValue(progress)
        }
        setFormatTitle(formatTitle)
        setTitle(title)
    }

    fun bindWatching(
        progress: Int?,
        title: String
    ) {
        hideAllViews()
        rowType = ItemType2.WATCHING
        if (progress != null) {
            setProgressValue(progress)
        }
        // Sets the text without setTitle, so the title stays GONE until applyRowType shows it for
        // WATCHING, and claim views are not touched.
        binding.tvTitle.text = title
        setExpandFormatTitle(title)
        setDescription(null, CardSize.S)
    }

    fun bindLive(
        startTime: Long?,
        endTime: Long?,
        title: String,
        description: String,
        rowSize: CardSize
    ) {
        hideAllViews()
        rowType = ItemType2.LIVE
        // The same range string feeds both the container header and the collapsed format title;
        // when either time is null, the container receives null.
        expandedContainer.setHourAndTitle(formatTimeRange(startTime, endTime), title)
        setFormatTitle(formatTimeRange(startTime, endTime))
        setTitle(title)
        setDescription(description, rowSize)
        setProgressFromTimes(startTime, endTime)
    }

    /**
     * Does nothing beyond setting isBound unless a row type was already set. It force-expands with
     * that type, but bindFormat then replaces rowType with FORMAT and runs hideAllViews again.
     */
    fun bindItem(item: GenericHorizontalCard) {
        isBound = true

        val rowType = this.rowType ?: return
        hideClaimViews()
        hideAllViews()
        // Show the expanded container right away
        expandedContainer.setVisibility(View.VISIBLE)
        expandedContainer.forceExpand(cardWidth, rowType, ticket)

        // Bind the item's format data
        bindFormat(
            title = item.title,
            description = item.description,
            size = item.itemSize,
            category = item.videoCategory,
            genre = item.videoGenre,
            ageRating = item.ageRating
        )

        // Update horizontal image
        val imageUrl = item.images?.getHorizontal()
        // The image is cropped for the item's own size, not for the size set in setCardSize.
        loadImage(imageUrl, item.itemSize)

        // Update ticket info
        this@ExpandableCardView.expandedContainer.setTicket(item.ticket)

        // Update claim info
        setClaimText(item.claim)
    }

    /**
     * Stores the ticket even when null, which clears what applyRowType and expandCard will use
     * later.
     */
    fun setTicket(ticket: TicketVO?) {
        this.ticket = ticket
        if (ticket != null) {
            binding.tvTicket.applyTicketStyle(ticket)
            binding.tvTicket.visibility = View.VISIBLE
        } else {
            binding.tvTicket.visibility = View.GONE
        }
    }

    fun hideTicket() {
        binding.tvTicket.visibility = View.GONE
    }

    private fun clearMainImage() {
        val imageView = binding.ivBackground
        // Clearing through the application context releases the image request on this view.
        Glide.with(context.applicationContext).clear(imageView)
    }

    fun loadImage(urlImage: String?, enumCardSize: CardSize) {
        val imageView = binding.ivBackground
        // A null URL stays null. Glide treats a null model as a failed load, so the error color is
        // shown.
        val imageUrlSize = urlImage?.let { it.cropHorizontal(enumCardSize) }

        Glide.with(context)
            .load(imageUrlSize)
            .placeholder(PlaceholderUtils.getPlaceholderColor(position))
            .error(PlaceholderUtils.getPlaceholderColor(position))
            .apply(CacheStrategies.defaultStrategy())
            .into(imageView)
    }

    private fun clearChannelImage() {
        val imageView = binding.ivChannel
        Glide.with(context.applicationContext).clear(imageView)
    }

    fun setChannelImage(image: String?) {
        val imageView = binding.ivChannel

        // Falls back to the channel_default drawable on error, and dontAnimate shows the result
        // without a crossfade.
        Glide.with(context)
            .load(image)
            .error(R.drawable.channel_default)
            .dontAnimate()
            .into(imageView)
    }

    fun setClaimText(claim: String?) {
        claimText = claim
        binding.tvClaim.text = claim

        // A non-null claim replaces the title with the red line and claim text. A null claim hides
        // those views but does not show the title again.
        if (claim != null) {
            binding.tvTitle.visibility = View.GONE
            binding.llRedLine.visibility = View.VISIBLE
            binding.tvClaim.visibility = View.VISIBLE
        } else {
            hideClaimViews()
        }
    }

    fun setCardSize(size: CardSize) {
        // Card dimensions are converted from dp to pixels. The height sizes the expanded container
        // and the width is kept for the expand animation.
        val w = size.width.dpToPx()
        val h = size.height.dpToPx()
        expandedContainer.setHeight(h)
        cardWidth = w

        binding.rlContainer.layoutParams.width = w
        binding.rlContainer.layoutParams.height = h
    }

    /**
     * Sets the row type without binding data. It clears the stored ticket and channel image so a
     * later applyRowType cannot show stale ones.
     */
    fun setMosaicCard(rowItemTypeVO: ItemType2) {
        rowType = rowItemTypeVO
        binding.bottomShadow.visibility = View.GONE
        hideAllViews()
        clearChannelImage()
        ticket = null
    }

    /**
     * The multiline title takes the place of the claim, channel logo and ticket label.
     */
    fun setTitleMultiline(title: String) {
        binding.tvTitleMultiline.text = title
        binding.tvTitleMultiline.visibility = View.VISIBLE
        binding.tvClaim.visibility = View.GONE
        binding.ivChannel.visibility = View.GONE
        binding.tvTicket.visibility = View.GONE
    }

    fun getMainImage(): ImageView = binding.ivBackground

    fun clearImages() {
        clearMainImage()
        clearChannelImage()
    }

    fun setCustomSelectedListener(customSelectedListener: ((Boolean) -> Unit)?) {
        this.customSelectedListener = customSelectedListener
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            // A selected card gets 4dp padding on every side, and expands if hasToExpand is true.
            binding.rlContainer.setPadding(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
            if (hasToExpand) expandCard()
        } else {
            binding.rlContainer.setPadding(0, 0, 0, 0)
            // Bound cards skip the restore, so after bindItem they stay in the expanded layout
            // even when deselected.
            if (!isBound)
                applyRowType()
        }
        binding.rlContainer.isSelected = selected
        // The listener runs before super.setSelected, so it sees the new layout but runs before
        // the base class handles the selection change.
        customSelectedListener?.invoke(selected)
        super.setSelected(selected)
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Maps card size to the description span passed to the container, for example M gives 3 and
     * UNKNOWN gives 0.
     */
    private fun sizeToSpan(size: CardSize) = when (size) {
        CardSize.XL -> 6
        CardSize.L -> 5
        CardSize.M -> 3
        CardSize.S -> 2
        CardSize.UNKNOWN -> 0
    }

    companion object
}
