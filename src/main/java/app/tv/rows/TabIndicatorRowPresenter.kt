/*
 * Presents a list row that hosts a tab indicator whose selection follows tab position events. Each
 * createRowViewHolder call creates a new indicator container and stores it in a field shared by
 * all rows of this presenter. Each bind moves that container into the row just bound and looks up
 * the indicator inside it, and each unbind removes it from the unbound row. The indicator is set
 * up later through post, and onPositionChanged either selects a position or only clears the
 * current one.
 */
package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import app.tv.card.EventTabChangePosition
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds
import com.dorroria.atresplayer.tv.ui.widget.FocusLinearLayout
import com.dorroria.atresplayer.tv.ui.widget.TabIndicator

class TabIndicatorRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    private var indicatorContainer: FocusLinearLayout? = null
    private var tabIndicator: TabIndicator? = null
    /**
     * This stays true until the first posted setup, so only that setup clears the selection.
     */
    private var initialSelectPending = true

    /**
     * The current tab is always deselected first, and a false flag leaves no tab selected.
     */
    private fun updateTabSelection(positionSelected: Int, isSelected: Boolean) {
        tabIndicator?.deselectCurrent()
        if (isSelected) {
            tabIndicator?.setSelectedPosition(positionSelected)
        }
    }

    companion object {

        private fun setupTabIndicator(t: TabIndicator, pthis: TabIndicatorRowPresenter) {
            // Three equal widths of 160 dp, converted to pixels: for example, 480 px each at a
            // density of 3.0.
            val indicatorWidth = 160.dpToPx() // Ancho fijo en píxeles
            val sizes = arrayListOf(
                indicatorWidth,
                indicatorWidth,
                indicatorWidth,
            )

            t.indicatorSizes = sizes

            // La primera vez, limpia la selección sin marcar ningún tab
            if (pthis.initialSelectPending) {
                pthis.updateTabSelection(0, false)
                pthis.initialSelectPending = false
            }
        }
    }

    /**
     * Removes the shared container from this row's view, which has no effect if the container
     * currently sits in another row.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        (holder?.view as? ViewGroup)?.removeView(indicatorContainer)
        super.onUnbindRowViewHolder(holder)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder: RowPresenter.ViewHolder = super.createRowViewHolder(parent)
        val listRowView = viewHolder.view as ListRowView
        val myGridView = listRowView.gridView

        //Eliminar FadeInEdge
        setSelectEffectEnabled(false)

        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        // Ajustar altura para el indicador
        myGridView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Usar el contexto del parent para crear el FocusLinearLayout
        indicatorContainer = FocusLinearLayout(parent.context)

        return viewHolder
    }

    fun onPositionChanged(positionPair: EventTabChangePosition) {
        updateTabSelection(positionPair.newPosition, positionPair.isSelected)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        // Mueve el indicador a la fila que se está vinculando
        indicatorContainer?.let { container ->
            (container.parent as? ViewGroup)?.run {
                // A view can have only one parent, so the container is detached from the row it
                // was last bound to before it joins this one.
                removeView(container)
            }
            (holder?.view as? ViewGroup)?.addView(container)
            tabIndicator = container.findViewById(RecommendationsIds.tab_indicator)
        }

        // Sobrescribir configuración anterior del indicador
        tabIndicator?.let { indicator ->
            indicator.post {
                // Posting defers the setup to the indicator's message queue, and when no tab
                // indicator was found nothing is posted.
                setupTabIndicator(indicator, this)
            }
        }

    }
}
