/*
 * Renders a row whose items sit below a title and a description taken from the row's RowVO, inside
 * a custom inflated layout instead of the default list row view. createRowViewHolder wires the
 * layout's inner grid into a standard ListRowPresenter.ViewHolder and pins items to the left edge
 * with no zoom, shadow or fade. onBindRowViewHolder fills the two labels and sizes their text by
 * the row's image size.
 */
package app.tv.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.util.ImageSize
import app.databinding.HorizontalInfoRowBinding
import logging.Logger2

class HorizontalInfoRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder?) {
        super.onUnbindRowViewHolder(vh)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {

        val binding = HorizontalInfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Passing the nested grid lets the base presenter bind the adapter and handle focus for
        // the grid inside the custom layout.
        val holder = ListRowPresenter.ViewHolder(binding.root, binding.rowsList.gridView, this)

        val horizontalGridView = binding.rowsList.gridView

        setSelectEffectEnabled(false)

        // Low-edge alignment with zero offsets keeps the selected item flush with the grid's left
        // edge.
        horizontalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE)
        horizontalGridView.setWindowAlignmentOffsetPercent(0f)
        horizontalGridView.itemAlignmentOffsetPercent = 0f
        horizontalGridView.setWindowAlignmentOffset(0)
        setShadowEnabled(false)
        horizontalGridView.setFadingLeftEdge(false)


        return holder
    }

    override fun onBindRowViewHolder(
        holder: RowPresenter.ViewHolder?,
        item: Any?
    ) {
        super.onBindRowViewHolder(holder, item)

        // Any other row type, including a plain RowData, makes this cast throw.
        val listRow = item as HorizontalInfoListRow

        val size = listRow.adapter.size()
        Logger2.instance.info("onBindRow ${listRow.headerItem?.name ?: "no header"} - size: $size")

        holder?.view?.let { detailLayout ->
            val title: TextView = detailLayout.findViewById(R.id.horizontal_info__label__title)
            val description: TextView = detailLayout.findViewById(R.id.horizontal_info__label__description)
            val info = listRow.rowVO

            title.text = info?.title
            description.text = info?.description

            // Sizes are in scaled pixels: XL gives 27 and 16, L gives 20 and 16, M and S give 16
            // and 11, and any other or null size leaves the text sizes unchanged.
            when (info?.rowSize) {
                ImageSize.XL -> {
                    title.setTextSize(27f)
                    description.setTextSize(16f)
                }
                ImageSize.L -> {
                    title.setTextSize(20f)
                    description.setTextSize(16f)
                }
                ImageSize.M,
                ImageSize.S -> {
                    title.setTextSize(16f)
                    description.setTextSize(11f)
                }
                else -> {}
            }
        }
    }

    companion object
}
