/*
 * Manages the leanback playback controls row and adds options to hide the controls, the time and
 * progress widgets, and the frame around them. Each setter stores a flag, and onBindRowViewHolder
 * applies all flags again on every bind. rootView is set only by bind, so a setter called before
 * the first bind stores its flag and changes no view. While a row view is attached, the selection
 * listener tracks which Action has focus. The key listener reports D-pad center presses on that
 * Action to the ActionClickListener.
 */
package app.playback

import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Action
import androidx.leanback.widget.PlaybackControlsRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PlaybackControlsVisibility
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds

class PlaybackControlsPresenter(descriptionPresenter: Presenter) : PlaybackControlsRowPresenter(descriptionPresenter) {

    /**
     * Receives D-pad center presses with their repeat count. It is separate from the leanback
     * click callback wired up by setActionSelectedListener.
     */
    private var listener: ActionClickListener? = null

    /**
     * The Action in focus, written by selectionListener and read by keyListener.
     */
    private var selectedAction: Action? = null

    /**
     * Stored so each later bind reapplies it.
     */
    private var hideControls: Boolean = false

    private var hideProgressItem: Boolean = false

    /**
     * Stays null until the first bind. It then holds the last bound row's view, which the show and
     * hide helpers search.
     */
    private var rootView: View? = null

    private var hideFrame: Boolean = false

    /**
     * Fires on every ACTION_DOWN of DPAD_CENTER. A first press has repeatCount 0, and holding the
     * key sends more downs with counts 1, 2 and so on.
     */
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        val currentAction = selectedAction
        if (currentAction != null && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener?.onActionClicked(currentAction, event.repeatCount)
            }
        }
        // Returning false leaves the key unconsumed, so leanback's own click handling still runs
        // after this listener.
        false
    }

    /**
     * A selected item that is not a Action resets the selection to null, so the key listener ignores
     * it.
     */
    private val selectionListener = OnItemViewSelectedListener { _, item, _, _ ->
        selectedAction = item as? Action
    }
    private fun showTimeAndProgress() {
        rootView?.findViewById<TextView>(RecommendationsIds.current_time)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(RecommendationsIds.total_time)?.visibility = View.VISIBLE
        rootView?.findViewById<ProgressBar>(RecommendationsIds.playback_progress)?.visibility = View.VISIBLE
    }

    private fun hideTimeAndProgress() {
        rootView?.findViewById<TextView>(RecommendationsIds.current_time)?.visibility = View.GONE
        rootView?.findViewById<TextView>(RecommendationsIds.total_time)?.visibility = View.GONE
        rootView?.findViewById<ProgressBar>(RecommendationsIds.playback_progress)?.visibility = View.GONE
    }

    /**
     * Unlike the bind path, this hides or shows the whole row view at once and does not call
     * PlaybackControlsVisibility.
     */
    fun setControlsHidden(isHidden: Boolean) {
        hideControls = isHidden
        rootView?.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    fun setActionListener(listener: ActionClickListener?) {
        this.listener = listener
    }

    /**
     * Passes each clicked action to the given function; held keys go to the action listener.
     */
    fun setActionSelectedListener(onActionSelected: (Action?) -> Unit) {
        setOnActionClickedListener { action -> onActionSelected(action) }
    }

    /**
     * Works at once if a row is bound, and is stored for the next bind either way.
     */
    fun setProgressHidden(isHidden: Boolean) {
        hideProgressItem = isHidden
        if (isHidden) {
            hideTimeAndProgress()
        } else {
            showTimeAndProgress()
        }
    }

    /**
     * Takes effect only at the next bind, and onBindRowViewHolder only ever hides the frame, never shows it.
     */
    fun setFrameHidden(isHidden: Boolean) {
        hideFrame = isHidden
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        (holder as? PlaybackControlsRowPresenter.ViewHolder)?.let {
            rootView = it.view
            if (hideControls) {
                PlaybackControlsVisibility.hideControls(it)
            } else {
                PlaybackControlsVisibility.showControls(it)
            }
            if (hideProgressItem) {
                hideTimeAndProgress()
            } else {
                showTimeAndProgress()
            }
            if (hideFrame) {
                // Hides the view two parents above controls_container. If that layout nesting
                // changes, a different view may be hidden, or none.
                rootView?.findViewById<View>(RecommendationsIds.controls_container)?.
                        parent?.parent?.let {
                    (it as? View)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder?) {
        super.onRowViewAttachedToWindow(vh)
        // Listeners are attached for each view holder and detached again in onRowViewDetachedFromWindow.
        vh?.setOnItemViewSelectedListener(selectionListener)
        vh?.setOnKeyListener(keyListener)
    }

    /**
     * Removing the listeners here stops a detached view holder from reporting keys or selection to
     * this presenter.
     */
    override fun onRowViewDetachedFromWindow(vh: RowPresenter.ViewHolder?) {
        super.onRowViewDetachedFromWindow(vh)
        vh?.setOnItemViewSelectedListener(null)
        vh?.setOnKeyListener(null)
    }

    /**
     * Called for each DPAD_CENTER key-down while an Action is selected.
     */
    interface ActionClickListener {

        fun onActionClicked(
            action: Action,
            repeatCount: Int
        )
    }
}
