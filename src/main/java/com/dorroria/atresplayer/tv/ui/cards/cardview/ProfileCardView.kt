/*
 * Shows one profile in the profile row, with its name, acronym and a selection border, and sets up
 * focus the same way as the add-profile card. setActive and setInactive switch the border's
 * visibility and the colours of both texts. setCurrent marks the current profile by making its
 * name white and bold.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import app.databinding.ProfileItemBinding
import app.util.setFocusableCard

class ProfileCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding = ProfileItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The hard cast throws if the root is not a BaseCardView. Pressing down from the card goes to
     * the manage-profiles button.
     */
    init {
        (binding.root as BaseCardView).setFocusableCard()
        binding.root.nextFocusDownId = R.id.profiles_manager__btn__manage_profiles
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
    }

    fun setActive() = with(binding){
        profileItemImgBorderSelected.visibility = View.VISIBLE
        profileItemLabelName.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        profileItemLabelAcronym.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    fun setInactive() = with(binding){
        profileItemImgBorderSelected.visibility = View.GONE
        profileItemLabelName.setTextColor(ContextCompat.getColor(context, R.color.white_return))
        profileItemLabelAcronym.setTextColor(ContextCompat.getColor(context, R.color.white_return))
    }

    fun setName(name: String) = with(binding.profileItemLabelName){
        text = name
    }

    /**
     * Null keeps the previous acronym.
     */
    fun setAcronym(acronym: String?) = with(binding){
        acronym?.let {
            profileItemLabelAcronym.text = it
        }
    }

    /**
     * Only true has an effect. false leaves the colour and typeface as they were, and a later
     * setInactive resets the colour but not the bold typeface.
     */
    fun setCurrent(current: Boolean) = with(binding.profileItemLabelName){
        if(current){
            setTextColor(ContextCompat.getColor(this@ProfileCardView.context, R.color.pure_white))
            setTypeface(ResourcesCompat.getFont(this@ProfileCardView.context, R.font.poppins_regular), Typeface.BOLD)
        }
    }

    /**
     * Sets the tag of the card itself, not of the binding root. PROFILES_MY_ACCOUNT gets the
     * no_close_submenu_tag string, and any other origin clears the tag to null.
     */
    fun setOwnTag(origin: String) {
        tag = when(origin){
            "PROFILES_MY_ACCOUNT" -> context.getString(R.string.no_close_submenu_tag)
            else -> {
                null
            }
        }
    }
}
