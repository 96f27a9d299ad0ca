package guide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter
import app.databinding.EpgGridItemBinding
import app.model.EPGGrouperVO
import java.util.Date

/**
 * Shows the programme grid item, a Pair of the selected date and the selected groupers: a
 * container as wide as the screen's view and as high as the space left below the rows. On every
 * bind the grid for that date and those groupers is requested into the container once it is attached.
 */
class GridPresenter(
    private val getViewWidth: () -> Int,
    private val calculateGridHeight: () -> Int,
    private val onGridRequested: (Date, List<EPGGrouperVO>) -> Unit,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = FrameLayout(parent.context)
        EpgGridItemBinding.inflate(LayoutInflater.from(parent.context), holder)
        return ViewHolder(holder)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        @Suppress("UNCHECKED_CAST")
        val selection = item as Pair<Date, List<EPGGrouperVO>>
        viewHolder.view.layoutParams = ViewGroup.LayoutParams(getViewWidth(), calculateGridHeight())
        // Bind runs before the row's view is attached: the fragment manager finds the container
        // only once it is, and a view runs what is posted to it then.
        viewHolder.view.post { onGridRequested(selection.first, selection.second) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
