/*
 * Shows a video's details in a panel that a caller fills with setInfo and then prepares with
 * onShowInfo each time it appears. The binding is inflated once and attached to the layout itself.
 * setInfo rewrites every text, loads the poster through Glide and rebuilds the badge row from
 * scratch, so calling it again for another video leaves no stale badges. Closing is reported
 * outward through one replaceable listener.
 */
package com.dorroria.atresplayer.tv.ui.player.video.info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.FormatDetailBadgeBinding
import app.util.getAgeRatingLabel
import com.bumptech.glide.Glide
import com.dorroria.atresplayer.tv.databinding.ViewPlayerInfoBinding
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO

/**
 * Panel over the player with the playing video's image, titles, badges and description, closed
 * with its close button.
 */
class InfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnCloseListener {
        fun onCloseClick(view: View)
    }

    private val binding = ViewPlayerInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until set; a click on close with no listener does nothing.
     */
    private var onCloseListener: OnCloseListener? = null

    init {
        // The click handler reads onCloseListener when the click happens, so a listener set after
        // construction still receives it.
        binding.buttonClose.setOnClickListener { view ->
            onCloseListener?.onCloseClick(view)
        }
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        onCloseListener = listener
    }

    fun setInfo(vo: PlayerVideoVO) {
        binding.formatTitle.text = vo.formatTitle
        binding.episodeTitle.text = vo.title
        // The episode row hides when the title is empty or repeats the format title, so a title
        // equal to its format title is shown only once.
        binding.episodeTitleContainer.visibility =
            if (vo.title.isEmpty() || vo.title == vo.formatTitle) View.GONE else View.VISIBLE
        binding.description.text = vo.description
        Glide.with(context).load(vo.imgPoster).into(binding.image)
        // Old badges go first, so each call shows only the current video's badges.
        binding.badgeContainer.removeAllViews()
        // The age badge is added only when getAgeRatingLabel yields a string resource for the
        // rating's name.
        vo.ageRating?.name.getAgeRatingLabel()?.let { addBadge(context.getString(it)) }
        // Both numbers are needed; season 2 and episode 5 give "T2 E5".
        if (vo.numberSeason != null && vo.numberEpisode != null) {
            addBadge("T${vo.numberSeason} E${vo.numberEpisode}")
        }
    }

    /**
     * Called when the panel is shown: the description starts from its top and the close button
     * takes focus.
     */
    fun onShowInfo() {
        binding.descriptionScroll.scrollTo(0, 0)
        binding.buttonClose.requestFocus()
    }

    private fun addBadge(text: String) {
        // Inflated with attachToParent true, so each badge is appended after the ones already in
        // the container.
        FormatDetailBadgeBinding.inflate(LayoutInflater.from(context), binding.badgeContainer, true)
            .badgeTitle.text = text
    }
}
