/*
 * A Leanback card that holds one inflated button and passes selection, clicks and focus on to that
 * button. When the card gains focus it moves focus to the button. Pressing up from the button
 * keeps focus on it, unless setAlertBannerVisible(true) points it at the alert banner's action
 * button. setCardSize sets the button container's width to the value the caller passes.
 */
package epg.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import app.databinding.EpgToLiveButtonBinding
import com.dorroria.atresplayer.tv.R

class EpgButtonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: EpgToLiveButtonBinding = EpgToLiveButtonBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Pointing up-focus at the button's own id keeps an up press on the button until the banner is
     * shown.
     */
    init {
        nextFocusUpId = binding.epgButton.id
        binding.epgButton.nextFocusUpId = binding.epgButton.id
    }

    /**
     * Returns the inner button's state, which setSelected keeps in step with the card.
     */
    override fun isSelected(): Boolean {
        return binding.epgButton.isSelected
    }

    // Moving focus up reaches the alert banner's button only while the banner is shown
    fun setAlertBannerVisible(alertBannerVisible: Boolean) {
        if (alertBannerVisible) {
            binding.epgButton.nextFocusUpId = R.id.alert_banner_action_button
        } else {
            binding.epgButton.nextFocusUpId = binding.epgButton.id
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            binding.epgButton.requestFocus()
        }
    }

    fun setCardSize(parentWidth: Int) {
        with(binding.epgButtonContainer) {
            // Reassigning layoutParams afterwards is what requests a new layout; changing the
            // width field alone would not.
            val lp = layoutParams as ViewGroup.LayoutParams
            lp.width = parentWidth
            layoutParams = lp
        }
    }

    /**
     * The listener goes on the inner button, so the card itself keeps none, and passing null
     * clears the button's listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.epgButton.setOnClickListener(l)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.epgButton.isSelected = selected
    }
}
