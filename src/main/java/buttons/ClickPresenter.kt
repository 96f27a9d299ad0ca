package buttons

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter
import app.databinding.PersonalDataConfigPasswordBinding
import com.dorroria.atresplayer.tv.R
import tracking.ClickTracker

/**
 * Shows an action item as the change-password button; a click runs onClick. While the alert
 * banner shows, up from the button leads to it.
 */
class ClickPresenter(
    private val onClick: () -> Unit,
    private val isAlertBannerShowed: () -> Boolean,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The layout is a merge, so it is inflated into a holder of its own.
        val holder = FrameLayout(parent.context)
        val binding = PersonalDataConfigPasswordBinding.inflate(LayoutInflater.from(parent.context), holder)
        return ViewHolder(holder).apply { view.tag = binding }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val binding = viewHolder.view.tag as PersonalDataConfigPasswordBinding
        binding.changePasswordButton.apply {
            setOnClickListener {
                ClickTracker.onClick(it)
                onClick.invoke()
            }
            // Read on every bind, so a rebind follows the banner's current state.
            nextFocusUpId = if (isAlertBannerShowed()) R.id.alert_banner_action_button else id
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view.tag as PersonalDataConfigPasswordBinding).changePasswordButton.setOnClickListener(null)
    }
}
