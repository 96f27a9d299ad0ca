/*
 * Presents list rows with a header from RowHeaderPresenter2 and a shadow image that shows behind
 * the row only while it is selected. createRowViewHolder builds the shadow view and a
 * RelativeLayout container, then stores the container as a tag on the row view. The first bind
 * that finds the container detached moves the row view out of its parent into the container, on
 * top of the shadow. Each bind then resizes the shadow: RecommendedRow2 rows get a fixed height
 * and no top padding, and other rows fill the container height.
 */
package app.tv.rows

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds
import androidx.core.content.ContextCompat

class ShadowListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
    /**
     * These fields are overwritten by each createRowViewHolder call, so binding and selection look
     * the shadow up through the view tag and the parent instead.
     */
    private var shadowContainer: RelativeLayout? = null
    private var shadowView: AppCompatImageView? = null

    /**
     * The fixed height is 1.3 times the face image size: for example, 200 px gives 260 px,
     * truncated toward zero by toInt.
     */
    private fun createSelectedShadowParams(resources: Resources): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
            (resources.getDimensionPixelSize(R.dimen.face_image_size) * 1.3).toInt()
        )
    }

    /**
     * Zero height plus top and bottom parent alignment makes the shadow stretch to the full
     * container height.
     */
    private fun createShadowParams(resources: Resources): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.listrow_shadow_width),
            0
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // The shadow is looked up in the row's parent, so it is only toggled after a bind has
        // wrapped the row in the shadow container, and before that nothing changes.
        val parent = holder?.view?.parent as? ViewGroup
        val shadowBackgroundView =
            parent?.findViewById<ImageView>(RecommendationsIds.shadow_background_id)
        shadowBackgroundView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    init {
        /**
         * Un row header se crea dentro de cada row.
         * NO ELIMINAR VIEW
         */
        setHeaderPresenter(RowHeaderPresenter2())
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder: RowPresenter.ViewHolder = super.createRowViewHolder(parent)
        val listRowView = viewHolder.view as ListRowView
        val myGridView = listRowView.gridView

        //Eliminar FadeOutEdge
        setSelectEffectEnabled(false)

        //Alignment de los items en row view dentro de FocusHightlight
        myGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE)
        myGridView.setWindowAlignmentOffsetPercent(0f)
        myGridView.setItemAlignmentOffsetPercent(0f)

        //Establece el offset del gridview origen
        val resources = parent.resources
        myGridView.windowAlignmentOffset =
            resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)

        //Elimina FadeOut Negro
        setShadowEnabled(false)

        myGridView.setFadingLeftEdge(true)

        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        // The shadow starts invisible and is shown only by onRowViewSelected, and FIT_XY stretches
        // the drawable to whatever size the params give.
        val shadowView = AppCompatImageView(parent.context).apply {
            id = RecommendationsIds.shadow_background_id
            visibility = View.INVISIBLE
            scaleType = ImageView.ScaleType.FIT_XY
            setImageDrawable(
                ContextCompat.getDrawable(
                    parent.context,
                    R.drawable.active_row_shadow
                )
            )


            val resources = this.resources
            layoutParams = createShadowParams(resources)

            setPadding(
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom)
            )
        }
        this.shadowView = shadowView

        shadowContainer = RelativeLayout(parent.context).apply { addView(shadowView) }
        // The container is kept as a tag keyed by the shadow id so that the bind step can find it
        // for this exact row view.
        listRowView.setTag(RecommendationsIds.shadow_background_id, shadowContainer)
        return viewHolder
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, dynamicListRow: Any?) {
        super.onBindRowViewHolder(holder, dynamicListRow)

        val shadowContainer = holder?.view?.getTag(RecommendationsIds.shadow_background_id) as? RelativeLayout
        val shadowView = shadowContainer?.findViewById<AppCompatImageView>(RecommendationsIds.shadow_background_id)
        // A container with no parent means this row view has not been wrapped yet. After the first
        // wrap this check fails, and only the resize step below runs.
        if (shadowContainer != null && shadowContainer.parent == null) {
            (holder?.view?.parent as? ViewGroup)?.run {
                // The row view must leave its current parent before it can be added to the
                // container, because a view can have only one parent.
                removeView(holder?.view)
                if (shadowView?.parent != null) {
                    shadowContainer.removeView(shadowView)
                }

                val params: RelativeLayout.LayoutParams
                var scrolledShadow = shadowView

                // Face rows get no top padding and a fixed, taller height. All other rows
                // stretch to the container height.
                scrolledShadow = if (dynamicListRow is RecommendedRow2) {
                    scrolledShadow?.setPadding(
                        shadowContainer.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                        0,
                        0,
                        shadowContainer.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom)
                    )
                    params = createSelectedShadowParams(shadowContainer.resources)

                    scrolledShadow
                } else {
                    scrolledShadow?.setPadding(
                        shadowContainer.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                        shadowContainer.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                        0,
                        shadowContainer.resources.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom)
                    )
                    params = createShadowParams(shadowContainer.resources)

                    scrolledShadow
                }

                // Index 0 puts the shadow first in the container, so the row view added after it
                // draws on top.
                shadowContainer.addView(scrolledShadow, 0, params)
                shadowContainer.addView(holder?.view)
                // The container is appended to the former parent rather than placed at the row
                // view's old index.
                addView(shadowContainer)
            }
        }

        // A recycled row may now show the other row type, so its shadow is sized again on each bind.
        val boundShadow = (holder?.view?.parent as? RelativeLayout)
            ?.findViewById<ImageView>(RecommendationsIds.shadow_background_id)
        // This is null when the row has not been placed in a RelativeLayout, and in that case no
        // sizing happens.
        if (boundShadow != null) {
            val res = boundShadow.resources
            val isFaceRow = dynamicListRow is RecommendedRow2
            boundShadow.setPadding(
                res.getDimensionPixelSize(R.dimen.listrow_shadow_padding_left),
                if (isFaceRow) 0 else res.getDimensionPixelSize(R.dimen.listrow_shadow_padding_top),
                0,
                res.getDimensionPixelSize(R.dimen.listrow_shadow_padding_bottom)
            )
            boundShadow.layoutParams =
                if (isFaceRow) createSelectedShadowParams(res) else createShadowParams(res)
        }
    }
}
