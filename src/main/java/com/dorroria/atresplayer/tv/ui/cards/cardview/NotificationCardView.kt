/*
 * Shows one notification in a leanback card. bind writes an ActivityItem's image, title, text and
 * a day-count subtitle into the inflated views. The subtitle is built from two string resources
 * placed around the value that daysSince returns for the item's start date. Focus changes are
 * copied into the selected state, so drawables that follow selection change with focus.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.NotificationPresenterListener as NotificationCardListener
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import app.databinding.CardviewNotificationBinding
import app.tv.card.ActivityItem
import imageloading.CacheStrategies
import app.util.daysSince
import app.util.setFocusableCard

class NotificationCardView @JvmOverloads constructor(
    context: Context,
    private val mPresenter: NotificationCardListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init before any listener or bind can use it.
     */
    private val binding: CardviewNotificationBinding

    init {
        binding = CardviewNotificationBinding.inflate(LayoutInflater.from(context), this)

        // Routes every focus change to onFocusChange, which sets isSelected to match focus.
        setOnFocusChangeListener { view: View, hasFocus: Boolean -> onFocusChange(view, hasFocus) }
        (binding.root as BaseCardView).setFocusableCard()
    }

    private fun onFocusChange(v: View?, hasFocus: Boolean) {

        isSelected = hasFocus

    }

    /**
     * For a start date three days back, and if daysSince returns 3, the result is the
     * notification_from text, a space, 3, a space, then the notification_days text.
     */
    private fun buildSubtitle(date: Long) =
        "${context.getString(R.string.notification_from)} ${date.daysSince()} ${context.getString(R.string.notification_days)}"

    private fun setImage(image: String) {
        Glide.with(context)
            .load(image)
            .placeholder(PlaceholderUtils.getPlaceholderDrawable())
            .error(PlaceholderUtils.getPlaceholderDrawable())
            .apply(CacheStrategies.standard())
            .into(binding.image)
    }

    /**
     * Calling bind again on a reused card overwrites all four fields, and the new Glide request
     * replaces any earlier one on the same image view.
     */
    fun bind(notification: ActivityItem) {
        setImage(notification.image)
        binding.title.text = notification.title
        binding.claim.text = notification.text
        binding.notificationDate.text = buildSubtitle(notification.startDate)
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
    }
}
