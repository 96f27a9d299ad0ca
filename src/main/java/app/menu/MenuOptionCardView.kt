/*
 * A leanback card for one side-menu option, built from MenuOptionCardBinding, whose methods set
 * its icon, title, tag and indicator and choose which views D-pad focus moves to next.
 * MenuOptionPresenter drives it: applyFocusedState and applyUnfocusedState swap the background,
 * icon and text color as focus changes, and both hide the indicator, so showIndicator must be
 * called after them to mark the chosen option. The routing methods only set nextFocus ids on the
 * root view and move no focus themselves.
 */
package app.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import app.databinding.MenuOptionCardBinding
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R

class MenuOptionCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding =
            MenuOptionCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Blocking descendant focus keeps focus on the card itself, so its child views never take it
     * and the card's own focus listener sees every change.
     */
    init {
        (binding.root as BaseCardView).setFocusableCard()
        (binding.root as BaseCardView).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun routeFocusToContent() {
        binding.root.nextFocusRightId = R.id.framelayout_content
    }

    private fun routeFocusToSubmenu() {
        binding.root.nextFocusRightId = R.id.submenu_options_id
    }

    fun hideIndicator() {
        binding.indicator.visibility = View.INVISIBLE
    }

    fun hideTitle() {
        binding.title.visibility = View.GONE
    }

    /**
     * Open (true) sends D-pad right to the submenu options view, and closed sends it to the
     * content frame.
     */
    fun routeFocus(isOpen: Boolean) =
            if (isOpen) routeFocusToSubmenu() else routeFocusToContent()

    /**
     * Only the tags HOME and SEARCH change anything: HOME links focus up to the user container and
     * SEARCH links focus down to the configuration container, while any other tag leaves the links
     * as they are.
     */
    fun applyNavigationFocus(option: String) {
        option.takeIf { it == "HOME" }?.let {
            binding.root.nextFocusUpId = R.id.menu_fragment__container__user
        }
        option.takeIf { it == "SEARCH" }?.let {
            binding.root.nextFocusDownId = R.id.menu_fragment__container__configuration
        }
    }

    fun setIcon(id: Int) {
        binding.icon.setImageResource(id)
    }

    fun setTag(tag: String) {
        binding.root.tag = tag
    }

    fun setTitle(title: Int) {
        binding.title.text = context.getString(title)
    }

    fun applyFocusedState(icon: Int) {
        binding.container.isFocusable = false
        binding.container.background = ContextCompat.getDrawable(context, R.color.white40)
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        binding.indicator.visibility = View.INVISIBLE
        // The displayed text is compared with the home label string, so on the home option focus
        // up goes to the avatar image, replacing the link that applyNavigationFocus set.
        binding.title.takeIf { it.text == context.getString(R.string.label_home_menu_option) }?.let {
            binding.root.nextFocusUpId = R.id.menu_fragment__img__avatar_user
        }
    }

    fun showIndicator() {
        binding.indicator.visibility = View.VISIBLE
    }

    fun showTitle() {
        binding.container.isFocusable = false
        binding.title.visibility = View.VISIBLE
        binding.container.isFocusable = true
    }

    fun applyUnfocusedState(icon: Int) {
        this.isSelected = false
        binding.container.background = ContextCompat.getDrawable(context, R.color.transparent)
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.white60))
        binding.indicator.visibility = View.INVISIBLE
    }

}
