/*
 * Wraps each list row view in a RelativeLayout with a shadow image drawn behind it, and shows that
 * shadow only while the row is selected. createRowViewHolder sets the grid alignment and builds
 * the hidden shadow and its container, storing the container as a tag on the row view.
 * onBindRowViewHolder moves the row view into that container once the row has a parent, and sizes
 * the shadow for face rows or for normal rows. onRowViewSelected reaches the shadow through the
 * row view's parent, so it relies on the row having been wrapped.
 */
package app.tv.rows

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R

class FocusShadowRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    /**
     * These fields hold the views built by the latest createRowViewHolder call. Bind reads the
     * container back from the row view's tag instead of from these fields.
     */
    private var shadowView : AppCompatImageView? = null
    private var shadowContainer : RelativeLayout? = null

    init {
        setHeaderPresenter(RowHeaderPresenter())
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder?,
                   selected: Boolean) {
        super.onRowViewSelected(vh, selected)

        (vh?.view?.parent as? ViewGroup)?.findViewById<ImageView>(R.id.shadow_background_id)?.apply {
            // After the first wrapping bind, the row view's parent is its container, so this shows
            // or hides the shadow that sits beside the row.
            this@apply.visibility = if (selected) { View.VISIBLE } else { View.INVISIBLE }
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent)
        val listRowView = vh.view as ListRowView
        val rowView = listRowView.gridView
        setSelectEffectEnabled(false)
        // Both-edge alignment with zero percentages keeps the focused item lb_browse_padding_start
        // from the left, except where the ends of the row stop the scrolling.
        rowView.apply {
            setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE)
            windowAlignmentOffsetPercent = 0f
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset = parent.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
        }
        setShadowEnabled(false)
        rowView.fadingLeftEdge = true
        setKeepChildForeground(true)
        // With the custom policy, the row's activated state is not tied to its selected or
        // expanded state.
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        // The shadow starts hidden and stretches its drawable to fill its bounds. The params and
        // padding set here are the normal-row values, which bind may replace.
        shadowView = AppCompatImageView(parent.context).apply {
            this.id = R.id.shadow_background_id
            this.visibility = View.INVISIBLE
            this.scaleType = ImageView.ScaleType.FIT_XY
            val drawable = AppCompatResources.getDrawable(parent.context, R.drawable.active_row_shadow)
            this.setImageDrawable(drawable)

            setLayoutParams(createShadowParams(resources))
            setPadding(resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                    resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                    0,
                    resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom))
            shadowContainer = RelativeLayout(parent.context)
        }
        shadowContainer?.addView(shadowView)
        // The container travels with the row view as a tag, so bind finds the matching wrapper
        // even for recycled holders.
        listRowView.setTag(R.id.shadow_background_id, shadowContainer)

        return vh
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {

        super.onBindRowViewHolder(vh, item)

        // Only a wrapper with no parent is used. After the row has been wrapped, later binds
        // only size the shadow again, as a recycled row may now show the other row type.
        val container = (vh?.view?.getTag(R.id.shadow_background_id) as? RelativeLayout) ?: return
        val shadowView = container.findViewById<AppCompatImageView>(R.id.shadow_background_id)
        // A container that already has a parent means the row is already wrapped. A face row drops
        // the top padding and gets a fixed height; other rows span the container's full height.
        if (container.parent != null) {
            val isFaceRow = item is RecommendedRow2
            shadowView?.setPadding(container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                    if (isFaceRow) 0 else container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                    0,
                    container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom))
            shadowView?.layoutParams = if (isFaceRow) createFaceShadowParams(container.resources) else createShadowParams(container.resources)
            return
        }
        (vh?.view?.parent as? ViewGroup)?.also { parent ->
            parent.removeView(vh.view)

            // The shadow was added to the container when the holder was created. It is detached
            // first because addView throws for a view that already has a parent.
            if (shadowView?.parent != null) {
                container.removeView(shadowView)
            }

            // Index 0 places the shadow before the row view in drawing order, so it is drawn
            // beneath the row. The padding for the chosen row type is set inside the params
            // expression, before the add.
            container.addView(shadowView, 0,
                    if (item is RecommendedRow2) {
                        shadowView?.setPadding(container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                                0,
                                0,
                                container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom))
                        createFaceShadowParams(container.resources)
                    } else {
                        shadowView?.setPadding(container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                                container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                                0,
                                container.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom))
                        createShadowParams(container.resources)
                    }
            )
            container.addView(vh?.view)
            // The container is appended to the end of the parent's children, not put back at the
            // row view's old index. If the row view had no parent at this bind, none of this runs
            // and wrapping waits for a later bind.
            parent.addView(container)
        }
    }

    /**
     * A height of 0 with the top and bottom parent rules makes the shadow span the container's
     * height, which the row view sets, at listrow_shadow_width wide.
     */
    private fun createShadowParams(resources: Resources) =
            RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
            0).apply {
                this.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

    /**
     * Face rows get a fixed height of face_image_size times 1.3, truncated. For example, 100 px
     * gives 130 and 115 px gives 149.
     */
    private fun createFaceShadowParams(resources: Resources) =
            RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
                    (resources.getDimensionPixelSize(R.dimen.face_image_size) * 1.3).toInt())
}
