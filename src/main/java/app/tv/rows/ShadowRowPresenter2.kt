/*
 * Draws a shadow image behind each list row and shows it only while that row is selected, with a
 * face-sized shadow for RecommendedRow2 rows. createRowViewHolder turns off the stock shadow and
 * select effect, sets the grid alignment, and builds a hidden shadow inside a RelativeLayout that
 * it tags onto the row view. onBindRowViewHolder moves the row view into that wrapper the first
 * time the row has a parent, and resizes the shadow on later binds. onRowViewSelected reaches the
 * shadow through the row view's parent, so it relies on the row having been wrapped.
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

class ShadowRowPresenter2 : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    /**
     * Both fields are overwritten by each createRowViewHolder and onBindRowViewHolder call and
     * hold the views of the holder being created or bound.
     */
    private var shadowView : AppCompatImageView? = null
    private var shadowContainer : RelativeLayout? = null

    init {
        // The stock shadow is turned off at construction and again in each createRowViewHolder
        // call.
        setShadowEnabled(false)
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder?,
                   selected: Boolean) {
        super.onRowViewSelected(vh, selected)

        (vh?.view?.parent as? ViewGroup)?.findViewById<ImageView>(R.id.shadow_background_id)?.apply {
            // Visibility is toggled rather than the view removed, so the shadow keeps its place
            // and size in the wrapper.
            this@apply.visibility = if (selected) { View.VISIBLE } else { View.INVISIBLE }
        }
    }
    /**
     * Reports no stock shadow, to match setShadowEnabled(false).
     */
    override fun isUsingDefaultShadow(): Boolean {
        return false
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
            // Recuperar el drawable y añadirlo a la view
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
        // The wrapper travels with the row view as a tag, so bind finds the matching one even for
        // recycled holders.
        vh.view.setTag(R.id.shadow_background_id, shadowContainer)

        return vh
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {

        super.onBindRowViewHolder(vh, item)

        // A row is wrapped at most once. Once its wrapper has a parent, a bind only sizes the
        // shadow again, as a recycled row may now show the other row type.
        val container = (vh?.view?.getTag(R.id.shadow_background_id) as? RelativeLayout) ?: return
        // The wrapper is read back from the tag because the fields may still hold the views of a
        // holder created after this one.
        shadowContainer = container
        shadowView = container.findViewById<AppCompatImageView>(R.id.shadow_background_id)
        // A wrapper with a parent means the row is already wrapped. A face row drops the top
        // padding and gets a fixed height; other rows span the wrapper's full height.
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

            // The shadow was added to the wrapper when the holder was created. It is detached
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
            // The wrapper is appended to the end of the parent's children, not put back at the row
            // view's old index. If the row view had no parent at this bind, none of this runs and
            // wrapping waits for a later bind.
            parent.addView(container)
        }
    }

    /**
     * A height of 0 with the top and bottom parent rules makes the shadow span the wrapper's
     * height, which the row view sets, at listrow_shadow_width wide.
     */
    private fun createShadowParams(resources: Resources) =
            RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
                    0).apply {
                this.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

    /**
     * Face rows get a fixed height of face_image_size times 1.3, truncated toward zero. For
     * example, 100 px gives 130 and 115 px gives 149.
     */
    private fun createFaceShadowParams(resources: Resources) =
            RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
                    (resources.getDimensionPixelSize(R.dimen.face_image_size) * 1.3).toInt())
}
