/*
 * Draws the add-profile card in the profile row and switches its look between active and inactive.
 * setActive shows the selection border, the white more icon and a pure_white label. setInactive
 * hides the border and uses the grey icon and a white_return label.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import app.databinding.ProfileAddNewBinding
import app.util.setFocusableCard

class MoreCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding = ProfileAddNewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The hard cast throws if the root is not a BaseCardView. Pressing down from the card moves
     * focus to the manage-profiles button.
     */
    init {
        (binding.root as BaseCardView).setFocusableCard()
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
        binding.root.nextFocusDownId = R.id.profiles_manager__btn__manage_profiles
    }

    fun setActive() = with(binding){
        borderSelected.visibility = View.VISIBLE
        moreIcon.setImageResource(R.drawable.ic_icon_more)
        addProfileLabel.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    fun setInactive() = with(binding){
        borderSelected.visibility = View.GONE
        moreIcon.setImageResource(R.drawable.ic_icon_more_grey)
        addProfileLabel.setTextColor(ContextCompat.getColor(context, R.color.white_return))
    }
}
