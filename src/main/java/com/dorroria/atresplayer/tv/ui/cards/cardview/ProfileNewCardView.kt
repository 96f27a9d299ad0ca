package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import app.databinding.ProfileAddNewBinding
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R

/**
 * Card that adds a new profile, shown after the profile cards. Its look follows focus like
 * ProfileCardView's.
 */
class ProfileNewCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding = ProfileAddNewBinding.inflate(LayoutInflater.from(context), this)

    init {
        (binding.root as BaseCardView).setFocusableCard()
        // Pressing down moves focus to the manage profiles button, as from the profile cards.
        binding.root.nextFocusDownId = R.id.profiles_manager__btn__manage_profiles
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
        setInactive()
    }

    fun setActive() = with(binding) {
        borderSelected.visibility = View.VISIBLE
        moreIcon.setImageResource(R.drawable.ic_icon_more)
        addProfileLabel.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    fun setInactive() = with(binding) {
        borderSelected.visibility = View.GONE
        moreIcon.setImageResource(R.drawable.ic_icon_more_grey)
        addProfileLabel.setTextColor(ContextCompat.getColor(context, R.color.white_return))
    }
}
