/*
 * Builds list rows like the other presenters here and adds a shadow image behind the selected row.
 * createRowViewHolder makes one shadow view and one RelativeLayout container and stores them in
 * fields, replacing the previous pair. The first bind whose row view already has a parent moves
 * that row view into the container above the shadow and adds the container to that parent.
 * onRowViewSelected finds the shadow by id through the row view's parent and shows it only while
 * selected.
 */
package app.tv.rows

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R
import androidx.core.content.ContextCompat

class ShadowRowPresenter: ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
    /**
     * Replaced on each createRowViewHolder; once it has a parent, later binds skip wrapping.
     */
    private var shadowContainer: RelativeLayout? = null
    private var shadowView: AppCompatImageView? = null

    private fun createFaceShadowLayoutParams(resources: Resources): RelativeLayout.LayoutParams {
        // Sized for RecommendedRow2 items: height is the face image size times 1.3, truncated, so
        // 100 px gives 130 px; width matches the regular shadow.
        return (RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
            (resources.getDimensionPixelSize(R.dimen.face_image_size) * 1.3).toInt()))

    }

    private fun createShadowLayoutParams(resources: Resources): RelativeLayout.LayoutParams {
        // Height 0 with top and bottom parent rules stretches the shadow over the container's full
        // height.
        return RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
            0).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // Only visibility changes; INVISIBLE keeps the shadow laid out so the row does not shift.
        val layout = holder?.view?.parent as? ViewGroup
        layout?.findViewById<ImageView>(
            R.id.shadow_background_id)?.visibility =
            if (selected) View.VISIBLE else View.INVISIBLE

    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent)
        val listRowView = viewHolder.view as ListRowView

        with(listRowView.gridView) {
            this@ShadowRowPresenter.setSelectEffectEnabled(false)
            // Align items to both edges of the window
            windowAlignment = HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffsetPercent = 0f
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset =
                parent.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
            this@ShadowRowPresenter.setShadowEnabled(false)
            setFadingLeftEdge(true)
        }

        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        // Starts INVISIBLE so nothing shows until selection; FIT_XY stretches the drawable to the
        // layout size.
        val shadowView = AppCompatImageView(parent.context).apply {
            id = R.id.shadow_background_id
            visibility = View.INVISIBLE
            scaleType = ImageView.ScaleType.FIT_XY
            setImageDrawable(ContextCompat.getDrawable(parent.context, R.drawable.active_row_shadow))
            // These params and padding are replaced on bind according to the row type.
            layoutParams = createShadowLayoutParams(resources)
            setPadding(
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom))
        }
        // Overwrites the reference, so only the newest shadow can be attached by
        // onBindRowViewHolder.
        this.shadowView = shadowView

        shadowContainer = RelativeLayout(parent.context)

        return viewHolder
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, dynamicListRow: Any?) {
        super.onBindRowViewHolder(holder, dynamicListRow)
        // Wrapping happens once per container: after it gains a parent, every later bind skips
        // this block.
        shadowContainer?.let { container ->
            if (container.parent == null) {
                (holder?.view?.parent as? ViewGroup)?.let { viewGroup ->
                    // Wrap the row view in the container that carries the shadow
                    viewGroup.removeView(holder!!.view)
                    if (shadowView?.parent != null) {
                        container.removeView(shadowView)
                    }
                    val shadow = shadowView
                    // RecommendedRow2 gets no top padding and the face-sized shadow; all other
                    // rows get top padding and a full-height shadow.
                    if (dynamicListRow is RecommendedRow2) {
                        with(container) {
                            shadow?.setPadding(
                                resources.getDimensionPixelSize(
                                    R.dimen.listrow_shadow_padding_left),
                                0,
                                0,
                                resources.getDimensionPixelSize(
                                    R.dimen.listrow_shadow_padding_bottom))
                            // Index 0 draws the shadow beneath the row view, which is added after
                            // it.
                            addView(shadow, 0, createFaceShadowLayoutParams(resources))
                            addView(holder.view)
                        }
                    } else {
                        with(container) {
                            shadow?.setPadding(
                                resources.getDimensionPixelSize(
                                    R.dimen.listrow_shadow_padding_left),
                                resources.getDimensionPixelSize(
                                    R.dimen.listrow_shadow_padding_top),
                                0,
                                resources.getDimensionPixelSize(
                                    R.dimen.listrow_shadow_padding_bottom))

                            addView(shadow, 0, createShadowLayoutParams(resources))
                            addView(holder.view)
                        }
                    }

                    // The container is appended to the parent, not put back at the row view's
                    // former index.
                    viewGroup.addView(shadowContainer)
                }
            }
        }
    }
}
