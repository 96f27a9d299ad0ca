/*
 * Shows a detail panel beside a card; which text, progress, ticket and metadata views are visible
 * depends on an ItemType2 value. Callers fill the views with the setters, then call animateExpand
 * or forceExpand. Both run applyType, which mostly turns views on, so animateExpand clears them
 * first with hideAll, while forceExpand keeps whatever earlier calls left visible. animateExpand
 * grows the container width from 0 to the card width after a delay, and forceExpand sets that
 * width and the start margin at once.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import com.dorroria.atresplayer.tv.entity.TicketVO
import app.databinding.WidgetExpandedContainerBinding
import app.model.ItemType2
import app.util.applyTicketStyle
import app.util.dpToPx

class ExpandedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetExpandedContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Applies the same 15.dpToPx() start margin that forceExpand sets directly; animateExpand
     * schedules this call 2000 ms after it starts.
     */
    private fun resetMargin(){
        val params = binding.expandedContainer.layoutParams as? LinearLayout.LayoutParams
        params?.marginStart = 15.dpToPx()
        binding.expandedContainer.layoutParams = params
    }

    /**
     * Sets the ticket, then turns on the views for type; views a branch does not name, and all
     * views for types outside these branches, keep their current visibility.
     */
    private fun applyType(type: ItemType2, mTicketVO: TicketVO?){
        setTicket(mTicketVO)
        // The description shows only if its text was already set through setDescription, so that
        // setter has to run before an expand.
        if(!binding.descriptionText.text.isNullOrBlank()){
            binding.descriptionText.visibility = VISIBLE
        }
        when(type){
            ItemType2.VIDEO, ItemType2.EPISODE -> {
                binding.titleText.visibility = VISIBLE
                binding.formatTitleText.visibility = VISIBLE
            }
            ItemType2.CONTINUEWATCHING -> {
                binding.progressBar.visibility = VISIBLE
                binding.formatTitleText.visibility = VISIBLE
            }
            ItemType2.WATCHING -> {
                binding.progressBar.visibility = VISIBLE
            }
            ItemType2.FORMAT ,  ItemType2.VERTICAL_FORMAT -> {
                binding.formatTitleText.visibility = VISIBLE
                binding.formatContainer.visibility = VISIBLE
            }
            ItemType2.VERTICAL_U7D -> {
                binding.videoTitleText.visibility = VISIBLE
                binding.videoHourText.visibility = VISIBLE
                binding.videoDateText.visibility = VISIBLE
                binding.dateSeparator.visibility = VISIBLE
            }
            ItemType2.U7D -> {
                binding.formatTitleText.visibility = VISIBLE
                binding.videoTitleText.visibility = VISIBLE
                binding.videoHourText.visibility = VISIBLE
            }
            // LIVE hides the ticket again, even when setTicket has just shown it, and hides the
            // format row as well.
            ItemType2.LIVE -> {
                binding.progressBar.visibility = VISIBLE
                binding.liveTitleText.visibility = VISIBLE
                binding.liveHourText.visibility = VISIBLE
                binding.formatContainer.visibility = GONE
                binding.tvTicket.visibility = GONE
            }
            else -> {}
        }
    }

    /**
     * Sets every optional view to GONE except the category, genre and rating texts and their dots,
     * which only setMetadata hides.
     */
    fun hideAll(){
        binding.titleText.visibility = GONE
        binding.formatTitleText.visibility = GONE
        binding.videoTitleText.visibility = GONE
        binding.formatContainer.visibility = GONE
        binding.descriptionText.visibility = GONE
        binding.progressBar.visibility = GONE
        binding.videoDateText.visibility = GONE
        binding.dateSeparator.visibility = GONE
        binding.videoHourText.visibility = GONE
        binding.tvTicket.visibility = GONE
        binding.liveTitleText.visibility = GONE
        binding.liveHourText.visibility = GONE
    }

    fun animateExpand(cardWidth: Int, type: ItemType2, mTicketVO: TicketVO?){
        hideAll()
        applyType(type, mTicketVO)
        binding.expandedContainer.gravity = Gravity.CENTER_VERTICAL
        binding.expandedContainer.layoutParams.width = 0
        // The width stays 0 through the 1800 ms start offset and then grows over 250 ms; with
        // cardWidth 300 it is 150 px at interpolatedTime 0.5 and 300 px at about 2050 ms.
        val anim: Animation = object: Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation?
            ) {
                val container = binding.expandedContainer
                val params = container.layoutParams
                params.width = (cardWidth * interpolatedTime).toInt()
                container.layoutParams = params
            }
        }
        anim.duration = 250
        anim.startOffset = 1800
        binding.expandedContainer.startAnimation(anim)
        //Reset margin
        val handler = Handler(Looper.getMainLooper())
        // The 2000 ms delay falls inside the 1800 to 2050 ms window in which the width is still
        // growing.
        handler.postDelayed({
            resetMargin()
        }, 2000L)
    }

    /**
     * There is no hideAll here, so views turned on by earlier calls stay visible alongside those
     * for the new type.
     */
    fun forceExpand(cardWidth: Int, type: ItemType2, mTicketVO: TicketVO?){
        applyType(type, mTicketVO)
        val container = binding.expandedContainer
        container.gravity = Gravity.CENTER_VERTICAL
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        params.width = cardWidth
        params.marginStart = 15.dpToPx()
        container.layoutParams = params
    }

    /**
     * A lines value of 0 or a null description clears and hides the text; otherwise the text is
     * capped at lines lines and cut with an ellipsis at the end.
     */
    fun setDescription(description: String?, lines: Int) {
        if(lines != 0 && description != null){
            binding.descriptionText.maxLines = lines
            binding.descriptionText.ellipsize = TextUtils.TruncateAt.END
            binding.descriptionText.text = description
        } else {
            binding.descriptionText.text = null
            binding.descriptionText.visibility = GONE
        }
    }

    /**
     * age is a string resource id passed to getString, not a number. Each null hides its text and
     * a dot: genreDot goes with the type, and ageDot is hidden when either genre or age is null. A
     * non-null value sets the text but does not make a hidden view visible again.
     */
    fun setMetadata(type: String?, genre: String?, age: Int?) {
        if (type != null) {
            binding.videoCategoryText.text = type
        } else {
            binding.videoCategoryText.visibility = GONE
            binding.genreDot.visibility = GONE
        }
        if (genre != null) {
            binding.videoGenreText.text = genre
        } else {
            binding.videoGenreText.visibility = GONE
            binding.ageDot.visibility = GONE
        }
        if (age != null) {
            binding.ratingAgeText.text = resources.getString(age)
        } else {
            binding.ratingAgeText.visibility = GONE
            binding.ageDot.visibility = GONE
        }
        binding.formatContainer.visibility = VISIBLE
    }

    /**
     * Writes the live title and hour views; a null argument leaves that view as it was rather than
     * hiding it.
     */
    fun setHourAndTitle(hour: String?, title: String?){
        if(hour != null){
            binding.liveHourText.visibility = VISIBLE
            binding.liveHourText.text = hour
        }
        if(title != null){
            binding.liveTitleText.visibility = VISIBLE
            binding.liveTitleText.text = title
        }
    }

    /**
     * Both values are narrowed with toInt, which keeps the low 32 bits, so 3_000_000_000 becomes
     * -1_294_967_296.
     */
    fun setProgress(progress: Long, progressMax: Long) {
        binding.progressBar.visibility = VISIBLE
        binding.progressBar.setMax(progressMax.toInt())
        binding.progressBar.progress = 0
        binding.progressBar.progress = progress.toInt()
        binding.progressBar.refreshDrawableState()
    }

    /**
     * The hour goes to videoHourText through setLiveHour, not to liveHourText. The separator
     * appears only when date and hour are both non-null, and nulls leave their views unchanged.
     */
    fun setScheduleInfo(date: String?, hour: String?, videoTitle: String?) {
        if(date != null){
            binding.videoDateText.text = date
            binding.videoDateText.visibility = VISIBLE
        }
        if (hour != null) {
            setLiveHour(hour)
        }
        if (videoTitle != null) {
            binding.videoTitleText.text = videoTitle
            binding.videoTitleText.visibility = VISIBLE
        }
        if (date != null && hour != null) {
            binding.dateSeparator.visibility = VISIBLE
        }
    }

    fun setFormatTitle(title: String) {
        binding.formatTitleText.visibility = VISIBLE
        binding.formatTitleText.text = title
    }

    fun setHeight(height: Int){
        binding.expandedContainer.layoutParams.height = height
    }

    fun setLiveHour(hour: String) {
        binding.videoHourText.visibility = VISIBLE
        binding.videoHourText.text = hour
    }

    /**
     * A null ticket hides the ticket view; otherwise applyTicketStyle styles it and it is shown.
     */
    fun setTicket(ticketVO: TicketVO?){
        if (ticketVO != null) {
            binding.tvTicket.applyTicketStyle(ticketVO)
            binding.tvTicket.visibility = VISIBLE
        } else {
            binding.tvTicket.visibility = GONE
        }
    }

    /**
     * Unlike setHourAndTitle, a null title here hides the view.
     */
    fun setTitle(title: String?) {
        binding.titleText.text = title
        binding.titleText.visibility = if(title != null) VISIBLE else GONE
    }
}

// The panel names the binding's views by what they show; the root is the expanding container.
private val WidgetExpandedContainerBinding.expandedContainer: LinearLayout
    get() = root

private val WidgetExpandedContainerBinding.formatContainer: LinearLayout
    get() = llFormatContainerDetails

private val WidgetExpandedContainerBinding.progressBar: android.widget.ProgressBar
    get() = progressbar

private val WidgetExpandedContainerBinding.titleText: android.widget.TextView
    get() = tvTitle

private val WidgetExpandedContainerBinding.formatTitleText: android.widget.TextView
    get() = tvFormatTitle

private val WidgetExpandedContainerBinding.descriptionText: android.widget.TextView
    get() = tvDescription

private val WidgetExpandedContainerBinding.videoTitleText: android.widget.TextView
    get() = tvVideoTitle

private val WidgetExpandedContainerBinding.videoHourText: android.widget.TextView
    get() = tvVideoHour

private val WidgetExpandedContainerBinding.videoDateText: android.widget.TextView
    get() = tvVideoDate

private val WidgetExpandedContainerBinding.videoCategoryText: android.widget.TextView
    get() = tvVideoCategory

private val WidgetExpandedContainerBinding.videoGenreText: android.widget.TextView
    get() = tvVideoGenre

private val WidgetExpandedContainerBinding.ratingAgeText: android.widget.TextView
    get() = tvRatingAge

private val WidgetExpandedContainerBinding.liveTitleText: android.widget.TextView
    get() = tvLiveTitle

private val WidgetExpandedContainerBinding.liveHourText: android.widget.TextView
    get() = tvLiveHour
