/*
 * Presents a row whose layout carries a background image and an optional claim text above its own
 * horizontal grid of items. Creating a holder inflates the layout and sets its inner grid to
 * start-edge alignment. Binding casts the item to NamedDynamicRow, loads the horizontal image,
 * cropped big, into the background, and shows the claim container only when the claim has visible
 * characters. Unbinding clears the Glide load on the background before the base class unbinds.
 */
package app.tv.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import app.databinding.PremiereRowBinding
import app.util.CropType
import app.util.cropUrl
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds
import com.bumptech.glide.Glide
import logging.Logger2

class PremiereRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        holder?.run {
            view?.run {
                val ivBackground: View = findViewById(RecommendationsIds.iv_background)
                Glide.with(context.applicationContext).clear(ivBackground)
            }
        }
        super.onUnbindRowViewHolder(holder)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val binding = PremiereRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The holder wraps the inflated root and its inner grid, and its presenter argument is a
        // separate zero-zoom ListRowPresenter instance.
        val viewHolder = ListRowPresenter.ViewHolder(
            binding.root,
            binding.contentRow.gridView,
            ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE)
        )

        val myGridView = binding.contentRow.gridView

        //Eliminar FadeOutEdge
        setSelectEffectEnabled(false)

        //Alignment de los items en row view dentro de FocusHightlight
        myGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE)
        // Low-edge alignment with a zero percent offset keeps focused items anchored at the row
        // margin set below, and the left edge is not faded here.
        myGridView.setWindowAlignmentOffsetPercent(0f)
        myGridView.setItemAlignmentOffsetPercent(0f)

        //Establece el offset del gridview origen
        myGridView.setWindowAlignmentOffset(
            myGridView.context.resources.getDimensionPixelSize(R.dimen.background_row_itemrows_margin_start)
        )

        //Elimina FadeOut Negro
        setShadowEnabled(false)

        myGridView.setFadingLeftEdge(false)

        return viewHolder
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, dynamicListRow: Any?) {
        super.onBindRowViewHolder(holder, dynamicListRow)
        // The cast throws ClassCastException for any item that is not a NamedDynamicRow, so this
        // presenter must only be mapped to that row type.
        val row = dynamicListRow as NamedDynamicRow

        val size = row.adapter.size()
        // A missing header or header name is logged as "no header".
        val rowTitle = row.headerItem.let { if (it?.name != null) it.name else "no header" }
        val logInfo = "onBindRow $rowTitle - size: $size"

        Logger2.log(logInfo)

        if (holder != null) {
            holder.view?.let {
                val ivBackground: ImageView = it.findViewById(RecommendationsIds.iv_background)
                val llContainerClaim = it.findViewById<LinearLayout>(RecommendationsIds.ll_container_claim_text)
                val tvClaim = it.findViewById<TextView>(RecommendationsIds.tv_claim)

                val url = row.rowVO?.image?.getImagesList()?.getHorizontal()

                // When the row model has no horizontal image, the URL stays null and null is
                // passed to Glide.
                val urlParsed = url?.cropUrl(CropType.CROP_HORIZONTAL_BIG)

                Glide
                    .with(it.context)
                    .load(urlParsed)
                    .into(ivBackground)

                val claim = row.rowVO?.claim

                // isBlank already covers the empty case, and a claim of only spaces hides the
                // container while its text is still assigned.
                val visibility = when {
                    claim == null || claim.isEmpty() || claim.isBlank() -> View.GONE
                    else -> View.VISIBLE
                }

                llContainerClaim.visibility = visibility
                tvClaim.text = claim
            }
        }
    }
}
