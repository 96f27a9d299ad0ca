/*
 * Leanback card for one submenu entry. It inflates its layout into itself, makes the root a
 * focusable card tagged "SUBMENU", and lets callers set where D-pad left and right focus goes and
 * switch between a selected and an unselected look. focusForOption sets the left target.
 * focusForSubmenu and focusRightToContent set the right target, and whichever of them runs last
 * wins.
 */
package app.submenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import app.databinding.SubmenuOptionItemBinding
import app.navigation.NavigationOption
import app.util.setFocusableCard

class SubmenuCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * The root and child views of this binding are what every later call styles and redirects
     * focus from.
     */
    private val binding = SubmenuOptionItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        (binding.root as BaseCardView).setFocusableCard()
        binding.root.tag = "SUBMENU"
    }

    private fun focusLeftToConfiguration() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__configuration
    }

    private fun focusLeftToOptions() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__options_menu
    }

    private fun focusLeftToUser() {
        binding.root.nextFocusLeftId = R.id.menu_fragment__container__user
    }

    private fun focusRightToUser() {
        binding.root.nextFocusRightId = R.id.menu_fragment__container__user
    }

    private fun focusRightToMyAccount() {
        binding.root.nextFocusRightId = R.id.menu_fragment__grid__submenu_my_account
    }

    fun focusForOption(option: NavigationOption) {
        // The option type picks the left target: USER_TAG goes to the user container,
        // CONFIGURATION_TAG goes to configuration, and any other type goes to the options menu
        // container.
        when (option.type) {
            MainMenuItem.USER_TAG -> focusLeftToUser()
            MainMenuItem.CONFIGURATION_TAG -> focusLeftToConfiguration()
            else -> focusLeftToOptions()
        }
    }

    fun focusForSubmenu(isShowSubmenu: Boolean) {
        // With true, moving right lands on the my-account grid. With false, it lands on the user
        // container.
        if (isShowSubmenu) focusRightToMyAccount()
        else focusRightToUser()
    }

    fun focusRightToContent() {
        binding.root.nextFocusRightId = R.id.framelayout_content
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * Shown while focused: a white40 background and pure_white text. The adapter calls this when
     * the card gains focus.
     */
    fun applySelectedStyle() {
        val drawable = ContextCompat.getDrawable(context, R.color.white40)
        binding.container.background = drawable
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    /**
     * Restores the resting look, with a transparent background and white60 text.
     */
    fun applyUnselectedStyle() {
        val drawable = ContextCompat.getDrawable(context, R.color.transparent)
        binding.container.background = drawable
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.white60))
    }
}
