/*
 * Adjusts Leanback's full-width details overview row so its description presenter takes the whole
 * row. The row starts in the full state, aligned to the start. Each new row view holder has its
 * default image removed, its actions background hidden and its frame shrunk to fit its content,
 * with no margins, outline or visible background.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R

class FormatDetailsOverviewPresenter(
    presenter: Presenter,
) : FullWidthDetailsOverviewRowPresenter(presenter) {

    init {
        setInitialState(STATE_FULL)
        setAlignmentMode(ALIGN_MODE_START)
    }

    // Strips the default image, actions background and frame styling so the description fills the row.
    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent)
        val overviewRowViewHolder = viewHolder as FullWidthDetailsOverviewRowPresenter.ViewHolder
        val overViewRoot = overviewRowViewHolder.view.findViewById<ViewGroup>(R.id.details_root)
        // These changes happen only when the inflated layout contains details_root; otherwise the
        // default layout is returned unchanged.
        if (overViewRoot != null) {
            overViewRoot.setPadding(overViewRoot.paddingLeft, 0, overViewRoot.paddingRight, 0)
            // The image view is removed instead of hidden, so it takes no space in the row.
            overViewRoot.removeView(overViewRoot.findViewById<View>(R.id.details_overview_image))
            overViewRoot.findViewById<LinearLayout>(R.id.details_overview_actions_background).visibility =
                View.GONE
            val viewFrame: FrameLayout = overViewRoot.findViewById(R.id.details_frame)
            val viewFrameLayoutParams = viewFrame.layoutParams as ViewGroup.MarginLayoutParams
            // With zero margins and WRAP_CONTENT height, the frame is as tall as the description
            // content, so it grows and shrinks as the header expands or collapses.
            viewFrameLayoutParams.setMargins(0, 0, 0, 0)
            viewFrameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewFrame.layoutParams = viewFrameLayoutParams
            // A null outline provider gives the frame no outline, so no shadow is drawn around it.
            viewFrame.setOutlineProvider(null)
            viewFrame.setBackgroundColor(ContextCompat.getColor(overViewRoot.context, R.color.transparent))
        }
        return overviewRowViewHolder
    }
}
