/*
 * Reduces Leanback row headers to one ellipsized title line with the description collapsed. With a
 * header name, it makes the title's parent horizontal and places an inflated extra view before the
 * title. Without one, it clears the title and removes that extra view again, so a recycled holder
 * matches the row it now shows.
 */
package app.tv.rows

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.dorroria.atresplayer.tv.R

class RowHeaderPresenter : RowHeaderPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {

        val rowItem = item as? Row
        val headerItem = rowItem?.headerItem
        viewHolder as RowHeaderPresenter.ViewHolder // Gets cast to the header presenter's view holder
        with(viewHolder.view) {
            val title =
                findViewById<TextView>(R.id.row_header)
            // Height 0 collapses the description while keeping it in the layout.
            findViewById<TextView>(R.id.row_header_description).layoutParams.height = 0
            title.ellipsize = TextUtils.TruncateAt.END
            title.maxLines = 1

            if (!TextUtils.isEmpty(headerItem?.name)) {
                title.text = headerItem?.name
                val parent = title.parent as LinearLayout
                parent.orientation = LinearLayout.HORIZONTAL
                // Removing and re-adding the title puts it after the extra view; the null check
                // stops a second inflate when the holder is rebound.
                parent.removeView(title)
                val view =
                    parent.findViewById<TextView>(R.id.textview_u7d)
                if (view == null) {
                    val inflater = LayoutInflater.from(viewHolder.view.context)
                    parent.addView(
                        inflater.inflate(
                            R.layout.item_grabaciones_7ud,
                            viewHolder.view.parent as ViewGroup,
                            false
                        ))
                }
                parent.addView(title)

            } else {
                title.text = null
                val parent = title.parent as LinearLayout
                parent.findViewById<View>(R.id.textview_u7d)?.let { extra ->
                    var child: View = extra
                    // Climbs from the found view up to the parent's direct child, because the id
                    // may sit inside the inflated layout's root.
                    while (child.parent !== parent) child = child.parent as View
                    parent.removeView(child)
                }
            }
        }
    }
}
