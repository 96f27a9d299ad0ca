/*
 * Draws one leanback submenu card whose title colour and arrow show whether it is active.
 * Selecting it turns the title pure white and shows the arrow. Deselecting it dims the title to
 * white60 and removes the arrow from layout.
 */
package submenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.leanback.widget.BaseCardView
import app.databinding.MyAccountSubmenuBinding
import app.util.setFocusableCard
import com.dorroria.atresplayer.tv.R

class SubmenuCardView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: MyAccountSubmenuBinding

    init {
        // The two-argument inflate attaches the layout to this card, which is why the root is cast
        // to BaseCardView below.
        this.binding = MyAccountSubmenuBinding.inflate(LayoutInflater.from(context), this)
        (binding.root as BaseCardView).setFocusableCard()
        binding.root.tag = "SUBMENU"
        // Pressing left from the card moves focus to the view with id submenu_options_id.
        binding.root.nextFocusLeftId = R.id.submenu_options_id
    }

    fun select() {
        binding.title.setTextColor(getColor(context, R.color.pure_white))
        binding.arrow.visibility = View.VISIBLE
    }

    // Gives the card the selected look without requesting Android focus.
    fun focus() {
        select()
    }

    fun deselect() {
        binding.title.setTextColor(getColor(context, R.color.white60))
        binding.arrow.visibility = View.GONE
    }

    // title is a string resource id, not text.
    fun setTitle(title: Int) {
        binding.title.text = context.getString(title)
    }

}
