/*
 * Builds image-backed rows from an inflated binding instead of the default ListRowView, setting
 * the inner grid's left fade, item spacing and alignment. On bind it expects a PosterListRow and
 * fills a background image through Glide, a title, a description and an optional claim block from
 * the row's RowVO. On unbind it clears the Glide request for that background before the base class
 * unbinds.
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
import app.databinding.ImageRowBinding
import app.util.CropType
import app.util.cropUrl
import com.dorroria.atresplayer.tv.R
import com.bumptech.glide.Glide
import logging.Logger2

class ImageRowPresenter: ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val binding = ImageRowBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        // The left fade starts at an inset from the edge and spans a set length, both read from
        // dimension resources.
        binding.contentRow.gridView
            .setFadingLeftEdgeOffset(
                binding.contentRow.gridView.context.resources
                    .getDimensionPixelSize(R.dimen.image_row_fading_offset)
            )

        binding.contentRow.gridView.setFadingLeftEdgeLength(
            binding.contentRow.gridView.context.resources
                .getDimensionPixelSize(R.dimen.image_row_fading_length)
        )

        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)
        // The holder wraps the inflated root and its grid directly; the presenter handed to it is
        // a separate new instance, not this one.
        val viewHolder: RowPresenter.ViewHolder = ListRowPresenter.ViewHolder(binding.root, binding.contentRow.gridView, ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE))

        val listRowView = binding.contentRow

        with(listRowView.gridView) {
            this@ImageRowPresenter.setSelectEffectEnabled(false)
            // Card spacing comes from a dimension resource, which the other presenters here do not
            // set.
            val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.image_row_item_spacing)
            setHorizontalSpacing(itemSpacing)
            // Align items to both edges of the window
            windowAlignment = HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffsetPercent = 0f
            itemAlignmentOffsetPercent = 0f
            itemAlignmentViewId
            // The window offset uses the background row margin, so the first card lines up with
            // that margin rather than the Leanback browse padding.
            windowAlignmentOffset = context.resources.getDimensionPixelSize(R.dimen.background_row_itemrows_margin_start)
            this@ImageRowPresenter.setShadowEnabled(false)
            setFadingLeftEdge(true)
        }

        return viewHolder
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, dynamicListRow: Any?) {
        super.onBindRowViewHolder(holder, dynamicListRow)
        // The bound item must be a PosterListRow; any other row type makes this cast throw
        // ClassCastException.
        val header = dynamicListRow as PosterListRow
        val count = header.getAdapter().size()
        Logger2.d("onBindRow ${header.getHeaderItem()?.getName() ?: "no header"} - size: $count")

        // A null holder or null root view skips every view update below.
        holder?.view?.let { view ->
            Glide.with(view.context).load(header.rowVO?.image?.getImagesList()?.getHorizontalClean()?.cropUrl(
                CropType.CROP_OBLONG))
                .into(view.findViewById<ImageView>(R.id.iv_background))

            val description = header.rowVO?.description
            view.findViewById<TextView>(
                R.id.tv_description).text = description

            view.findViewById<TextView>(
                R.id.tv_title).text = header.rowVO?.title

            val claim = header.rowVO?.claim
            with(view.findViewById<TextView>(R.id.tv_claim)) {
                // The claim container shows only for a non-blank claim; an all-space claim hides
                // it, though those spaces are still set as the text.
                view.findViewById<LinearLayout>(R.id.ll_container_claim_text)
                    .visibility =
                    if (claim?.isNotEmpty() == true && claim.isNotBlank()) View.VISIBLE else View.GONE
                text = claim
            }
        }
    }

    /**
     * This runs before super.onUnbindRowViewHolder, so the holder's views are still reachable when the background view
     * is looked up.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        holder?.view?.let {
            // Clears the Glide request tied to the background ImageView.
            Glide.with(it.context.applicationContext).clear(
                it.findViewById<View>(R.id.iv_background))
        }
        super.onUnbindRowViewHolder(holder)
    }
}
