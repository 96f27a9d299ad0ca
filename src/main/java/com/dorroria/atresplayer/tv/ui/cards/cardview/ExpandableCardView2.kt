/*
 * Shows a vertical card image with a claim label and a ticket or time label, and on selection
 * opens an ExpandedContainer holding title, description and metadata. The content setters store
 * the card type and ticket and fill the container. setSelected then chooses the expanded or
 * collapsed presentation from those stored fields. Expanding posts a delayed runnable on a
 * main-looper handler that hides claim and ticket, and collapsing cancels it and restores both
 * from the stored values. cardWidth stays 0 until setCardSize runs, and that width is what
 * animateExpand and forceExpand receive.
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
import app.databinding.ExpandableCardBinding
import app.model.ImageList
import app.model.ItemType2
import app.tv.card.GenericVerticalCard
import app.util.applyTicketStyle
import app.util.cropVertical
import app.util.dpToPx
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.ui.widget.ExpandedContainer
import com.dorroria.atresplayer.tv.util.CardSizePx
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import imageloading.CacheStrategies

class ExpandableCardView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding = ExpandableCardBinding.inflate(LayoutInflater.from(context), this)

    private val expandedContainer: ExpandedContainer = binding.expandedContainer
    /**
     * The default FORMAT falls in the else branch of showCollapsedState, so a card with no content
     * setter called collapses into the time layout.
     */
    private var cardType = ItemType2.FORMAT
    /**
     * Bound to the main looper so hideRunnable touches views on the UI thread; showCollapsedState
     * removes it again.
     */
    private val handler = Handler(Looper.getMainLooper())
    // Hides claim and ticket a moment after the card expands
    private val hideRunnable = Runnable { resetViews() }
    /**
     * Set only by showClaimView; showCollapsedState reads it to reopen the claim container.
     */
    private var expanded = false
    private var claim: String? = null
    private var ticket: TicketVO? = null
    /**
     * Receives every selection change, after padding and expansion are applied and before the
     * superclass call.
     */
    var customSelectedListener: ((Boolean) -> Unit)? = null
    /**
     * Only when true does gaining selection open the expanded container.
     */
    var hasToExpand = false
    /**
     * Set by bind; once true, losing selection skips showCollapsedState, so the layout bind forced
     * stays in place.
     */
    private var isBound = false
    private var cardWidth = 0
    var position: Int = 0

    init {
        // Both the card and its inner container map focus onto isSelected, so the setSelected
        // override handles either focus path.
        setOnFocusChangeListener { _, hasFocus ->
            isSelected = hasFocus
        }
        (this.binding.root as BaseCardView).setFocusableCard()

        binding.rlContainer.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                isSelected = hasFocus
            }
    }

    private fun showClaimView() {
        expanded = true
        binding.claimContainer.visibility = View.VISIBLE
    }

    private fun showTitleLayout() {
        // Also switches cardType, so a later collapse keeps taking the time path instead of the
        // ticket path.
        cardType = ItemType2.VERTICAL_U7D
        binding.tvTicket.visibility = View.GONE
        binding.tvTime.visibility = View.VISIBLE
    }

    private fun setClaim(claim: String?) {
        this.claim = claim
        binding.tvClaim.text = claim

        // A null, empty or blank claim such as "  " hides the container and the text; any other
        // text shows both and marks the card expanded.
        if (claim.isNullOrEmpty() || claim.isBlank()) {
            hideClaimView()
            binding.tvClaim.visibility = View.GONE
        } else {
            showClaimView()
            binding.tvClaim.visibility = View.VISIBLE
        }
    }

    private fun setExpandedDescription(description: String?) {
        expandedContainer.setDescription(description, 8)
    }

    private fun setTicket(ticket: TicketVO?) {
        this.ticket = ticket

        if (ticket != null) {
            binding.tvTicket.applyTicketStyle(ticket)
            binding.tvTicket.visibility = View.VISIBLE
        } else {
            binding.tvTicket.visibility = View.GONE
        }
        // The time label is hidden on every call, so ticket and time never show together;
        // showTitleLayout reverses this.
        binding.tvTime.visibility = View.GONE
    }

    private fun showCollapsedState() {
        if (expanded) {
            showClaimView()
        }
        // Cancelling first keeps a pending hide from wiping the claim and ticket restored just
        // below.
        handler.removeCallbacks(hideRunnable)
        setClaim(claim)

        // For example, VERTICAL_FORMAT with a ticket shows the ticket label again, while
        // VERTICAL_U7D shows the time label.
        if (cardType == ItemType2.VERTICAL_FORMAT || cardType == ItemType2.EDITORIALAGGREGATOR) {
            setTicket(ticket)
        } else {
            showTitleLayout()
        }

        expandedContainer.visibility = View.GONE
    }

    private fun showExpandedState() {
        expandedContainer.visibility = View.VISIBLE
        expandedContainer.animateExpand(cardWidth, cardType, ticket)
        // Claim and ticket disappear 1800 ms after expanding unless selection is lost first.
        handler.postDelayed(hideRunnable, 1800)
    }

    private fun hideClaimView() {
        binding.claimContainer.visibility = View.GONE
    }

    private fun resetViews() {
        hideClaimView()
        binding.tvClaim.visibility = View.GONE
        binding.tvTicket.visibility = View.GONE
    }

    fun setEditorialAggregatorContent(
        ticket: TicketVO?,
        title: String,
        description: String?,
        category: String?,
        genre: String?,
        ageRating: Int?,
        claim: String?
    ) {
        // cardType is set before the other steps so a later collapse takes the ticket path.
        cardType = ItemType2.EDITORIALAGGREGATOR
        setTicket(ticket)
        expandedContainer.setTitle(title)
        setExpandedDescription(description)
        expandedContainer.setMetadata(category, genre, ageRating)
        setClaim(claim)
    }

    fun setVerticalFormatContent(
        ticket: TicketVO?,
        title: String,
        description: String?,
        category: String?,
        genre: String?,
        ageRating: Int?,
        claim: String?
    ) {
        cardType = ItemType2.VERTICAL_FORMAT
        setTicket(ticket)
        expandedContainer.setTitle(title)
        setExpandedDescription(description)
        expandedContainer.setMetadata(category, genre, ageRating)
        setClaim(claim)
    }

    fun loadImage(images: ImageList?, enumCardSize: CardSizePx) {
        // A null image list or missing vertical image gives Glide a null model, which ends on the
        // same position-based color as the placeholder.
        Glide.with(context)
            .load(images?.getVertical()?.cropVertical(enumCardSize))
            .error(PlaceholderUtils.getPlaceholderColor(position))
            .placeholder(PlaceholderUtils.getPlaceholderColor(position))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(CacheStrategies.defaultStrategy())
            .into(binding.ivBackground)
    }

    fun setTimeContent(hour: String?, startTime: String?, videoTitle: String, description: String?) {
        cardType = ItemType2.VERTICAL_U7D
        // setTicket(null) hides both labels, then showTitleLayout brings back only the time label.
        setTicket(null)
        showTitleLayout()
        setExpandedDescription(description)
        expandedContainer.setScheduleInfo(startTime, hour, videoTitle)
    }

    fun getMainImage(): ImageView = binding.ivBackground

    fun setCardSize(size: CardSizePx) {
        val heightPx = size.height.dpToPx()
        val widthPx = size.width.dpToPx()
        expandedContainer.setHeight(heightPx)
        // Stored for the expand animations; the inner container gets the same width and height
        // directly.
        cardWidth = widthPx
        binding.rlContainer.layoutParams.width = widthPx
        binding.rlContainer.layoutParams.height = heightPx
    }

    fun setChannelImage(image: String?) {
        Glide.with(context)
            .load(image)
            .placeholder(R.drawable.channel_default)
            .centerCrop()
            .into(binding.ivChannel)
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            binding.rlContainer.setPadding(
                4.dpToPx(),
                4.dpToPx(),
                4.dpToPx(),
                4.dpToPx()
            )

            // Selection adds the 4 dp padding either way, but expands only when hasToExpand is
            // set.
            if (hasToExpand) {
                showExpandedState()
            }
        } else {
            binding.rlContainer.setPadding(0, 0, 0, 0)
            if (!isBound) {
                showCollapsedState()
            }
        }

        binding.rlContainer.isSelected = selected
        customSelectedListener?.invoke(selected)
        // The superclass call comes last, after the container and listener already reflect the new
        // state.
        super.setSelected(selected)
    }

    fun clearImages() {
        resetViews()

        // Clearing through the application context cancels any pending loads for both image views.
        Glide.with(context.applicationContext).clear(binding.ivBackground)
        Glide.with(context.applicationContext).clear(binding.ivChannel)
    }

    fun bind(item: GenericVerticalCard) {
        isBound = true
        // prepareLayout receives VERTICAL_FORMAT and item.ticket, the same values the setters below
        // then store in cardType and ticket.
        val expandedContainer = binding.expandedContainer.apply { visibility = View.VISIBLE }
        expandedContainer.forceExpand(cardWidth, ItemType2.VERTICAL_FORMAT, item.ticket)
        setVerticalFormatContent(
            ticket = item.ticket,
            title = item.title,
            description = item.description,
            category = item.videoCategory,
            genre = item.videoGenre,
            ageRating = item.ageRating,
            claim = item.claim
        )
        // Hides the claim and ticket that the setters just showed, so a bound card shows only the
        // expanded container.
        resetViews()
    }

    companion object
}
