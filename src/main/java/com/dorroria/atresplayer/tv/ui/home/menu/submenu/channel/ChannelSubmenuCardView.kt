/*
 * A Leanback card for one channel submenu entry. It inflates the submenu option layout into itself
 * and marks its root as a focusable card tagged "SUBMENU". It also sets which views D-pad left and
 * right move focus to. The left target depends on the navigation option's type and the right
 * target on whether the submenu is showing. ChannelSubmenuPresenter calls setTitle on bind, and it
 * calls the two style methods from its focus listener.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import app.databinding.SubmenuOptionItemBinding
import app.navigation.NavigationOption
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem

class ChannelSubmenuCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =  0
) : BaseCardView(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent inflates the option layout into the card itself rather than into
     * a separate holder view.
     */
    private val binding: SubmenuOptionItemBinding =
        SubmenuOptionItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        (binding.root as BaseCardView).setFocusableCard()
        // The tag lets other code recognise views that belong to the submenu.
        binding.root.tag = "SUBMENU"
    }

    /**
     * USER_TAG sends left focus to the user container and CONFIGURATION_TAG sends it to the
     * configuration container. Any other type, including an unknown one, falls back to the options
     * menu container.
     */
    fun bindNavigationOption(option: NavigationOption) {
        when (option.type) {
            MainMenuItem.USER_TAG -> focusUserLeft()
            MainMenuItem.CONFIGURATION_TAG -> focusConfigurationLeft()
            else -> focusOptionsMenuLeft()
        }
    }

    /**
     * true sends right focus into the my-account submenu grid and false sends it to the user
     * container, so a hidden submenu is never focused.
     */
    fun applySubmenuFocus(isShowSubmenu: Boolean) {
        if (isShowSubmenu) {
            focusMyAccountRight()
        } else {
            focusUserRight()
        }
    }

    /**
     * Unlike the other focus setters this one is public, so callers can point right focus at the
     * main content frame.
     */
    fun focusContentRight() {
        binding.root.nextFocusRightId = R.id.framelayout_content
    }

    private fun focusConfigurationLeft() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__configuration
    }

    private fun focusOptionsMenuLeft() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__options_menu
    }

    private fun focusUserLeft() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__user
    }

    private fun focusUserRight() {
        binding.root.nextFocusRightId = R.id.menu_fragment__container__user
    }

    private fun focusMyAccountRight() {
        binding.root.nextFocusRightId = R.id.menu_fragment__grid__submenu_my_account
    }

    fun setTitle(title: String) {
        binding.apply {
            this.title.text = title
        }
    }

    fun setFocusedStyle() {
        binding.apply {
            // The background drawable comes from a colour resource: white40 when focused,
            // transparent when unfocused, with the title text changing to match.
            container.background = ContextCompat.getDrawable(context,R.color.white40)
            title.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        }
    }

    fun setUnfocusedStyle() {
        binding.apply {
            container.background = ContextCompat.getDrawable(context,R.color.transparent)
            title.setTextColor(ContextCompat.getColor(context, R.color.white60))
        }
    }
}
