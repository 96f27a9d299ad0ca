package tracking

import android.content.res.Resources
import android.view.View
import logging.Logger2

/**
 * Hook that click listeners call first with the clicked view. Each click is written to the log
 * under the view's id name; preventMultipleClicks also keeps the view from being clicked again
 * for a short interval.
 */
object ClickTracker {
    private const val TAG = "ClickTracker"
    private const val MULTIPLE_CLICK_INTERVAL_MS = 500L

    @JvmStatic
    fun trackClick(view: View?) {
        view ?: return
        Logger2.tag(TAG).debug("click on ${view.javaClass.simpleName} ${idName(view)}")
    }

    @JvmStatic
    fun track(view: View?) = trackClick(view)

    @JvmStatic
    fun onClick(view: View?) = trackClick(view)

    @JvmStatic
    fun onViewClicked(view: View?) = trackClick(view)

    @JvmStatic
    fun autoFire(view: View?) = trackClick(view)

    /**
     * Records the click and makes the view unclickable until the interval has passed, so a
     * repeated click on it in that time does not reach its listener.
     */
    @JvmStatic
    fun preventMultipleClicks(view: View?) {
        view ?: return
        trackClick(view)
        if (!view.isClickable) return
        view.isClickable = false
        view.postDelayed({ view.isClickable = true }, MULTIPLE_CLICK_INTERVAL_MS)
    }

    private fun idName(view: View): String {
        if (view.id == View.NO_ID) return "(no id)"
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            view.id.toString()
        }
    }
}

/** Records a click on this view with ClickTracker. */
fun View.trackClick() = ClickTracker.trackClick(this)
