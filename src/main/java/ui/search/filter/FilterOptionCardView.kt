/*
 * Leanback card that inflates a filter-option layout into itself and styles its categoryButton.
 * Callers set the title and pick one of three focus styles as focus changes. setFocusNavigation
 * sets where D-pad moves go from the card.
 */
package ui.search.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import app.databinding.FilterOptionItemBinding
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.widget.FocusState

class FilterOptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with this card as parent, and init casts binding.root to
     * BaseCardView, so that root must be one.
     */
    private val binding: FilterOptionItemBinding = FilterOptionItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        (binding.root as BaseCardView).setFocusableCard()
    }

    fun setFocusNavigation(title: String) {
        // Only the FORMATOS option sends left focus to the menu, while every option sends down
        // focus to the result rows and up focus to the search input.
        if (title == "FORMATOS") {
            binding.root.setNextFocusLeftId(R.id.menu_fragment__view__admin_focus)
        }

        binding.root.setNextFocusDownId(R.id.search_fragment__container__rows)
        binding.root.setNextFocusUpId(R.id.search_fragment__input__search)
    }

    fun showFocus() {
        binding.categoryButton.setStyle(FocusState.FOCUS)
    }

    fun showFocusClosed() {
        binding.categoryButton.setStyle(FocusState.FOCUS_CLOSED)
    }

    fun hideFocus() {
        binding.categoryButton.setStyle(FocusState.NO_FOCUS)
    }

    fun setTitle(title: String) {
        binding.categoryButton.setTitle(title)
    }

    companion object
}
