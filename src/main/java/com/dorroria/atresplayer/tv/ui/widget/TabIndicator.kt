/*
 * Draws a row of tab marker views whose widths come from indicatorSizes, with one marker shown as
 * selected. Assigning indicatorSizes rebuilds every tab and keeps the stored selectedPosition.
 * setSelectedPosition and deselectCurrent then only swap background drawables on existing
 * children. Attributes are read before initialize, which fills in any size or drawable still
 * unset.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R

class TabIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedTabDrawable: Drawable? = null
    private var defaultTabDrawable: Drawable? = null

    /**
     * Each entry is the pixel width of one tab, and the list size is the tab count. Assigning a
     * list triggers a full rebuild.
     */
    var indicatorSizes: List<Int> = listOf()
        set(value) {
            field = value
            rebuildTabs(value.size)
        }

    /**
     * -1 means no tab is selected. The value survives rebuilds, so a later indicatorSizes
     * assignment re-highlights the same index.
     */
    private var selectedPosition: Int = -1

    /**
     * A value of -1 means the attribute was not given; initialize replaces negatives with
     * defaultSizePx.
     */
    private var tabSpacing = -1
    private var tabWidth = -1
    private var tabHeight = -1
    private var tabResId = 0

    init {
        readAttributes(context, attrs)
        initialize()
    }

    private fun initialize() {
        if (tabWidth < 0) tabWidth = defaultSizePx()
        if (tabHeight < 0) tabHeight = defaultSizePx()
        if (tabSpacing < 0) tabSpacing = defaultSizePx()
        if (selectedTabDrawable == null) {
            selectedTabDrawable = ContextCompat.getDrawable(context, R.drawable.selected_tab)?.mutate()
        }
        if (defaultTabDrawable == null) {
            defaultTabDrawable = ContextCompat.getDrawable(context, R.drawable.default_tab)?.mutate()
        }
    }

    /**
     * Converts 5dp to pixels with rounding. For example, density 2.0 gives 10.5, which truncates
     * to 10.
     */
    private fun defaultSizePx(): Int =
        (5f * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Zero or one tab hides the view. Otherwise each index from 0 to size - 1 gets a tab.
     */
    private fun rebuildTabs(size: Int) {
        removeAllViews()

        if (size <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        for (i in 0 until size) {
            if (selectedPosition == i) {
                addTab(selectedTabDrawable, i)
            } else {
                addTab(defaultTabDrawable, i)
            }
        }
    }

    /**
     * The list is non-empty whenever rebuildTabs adds tabs, because the tab count is its size.
     * Every tab except the first gets a left margin of tab_indicator_margin, so the spacing falls
     * only between tabs.
     */
    private fun addTab(drawable: Drawable?, position: Int) {
        val tab = View(context)
        tab.background = drawable
        if (indicatorSizes.isNotEmpty()) {
            addView(tab, indicatorSizes[position], tabHeight)
            val params = tab.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                if (position != 0) context.resources.getDimensionPixelSize(R.dimen.tab_indicator_margin) else 0,
                params.topMargin, 0, params.bottomMargin)
            tab.layoutParams = params
        }
    }

    /**
     * The previous tab gets the default drawable and the new one the selected drawable. An
     * out-of-range position matches no child, but it is still stored.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition >= 0) {
            getChildAt(selectedPosition)?.let {
                it.background = defaultTabDrawable
            }
        }
        getChildAt(position)?.let {
            it.background = selectedTabDrawable
        }
        selectedPosition = position
    }

    /**
     * Only the background is reset. selectedPosition is kept, so a rebuild or the next
     * setSelectedPosition still treats this tab as the current one.
     */
    fun deselectCurrent() {
        if (selectedPosition >= 0) {
            getChildAt(selectedPosition)?.let {
                it.background = defaultTabDrawable
            }
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        // The same CircleIndicator styleable indices are used as in HighlightIndicator, and -1
        // means absent.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator)
        tabWidth = ta.getDimensionPixelSize(8, -1)
        tabHeight = ta.getDimensionPixelSize(5, -1)
        tabSpacing = ta.getDimensionPixelSize(6, -1)
        tabResId = ta.getResourceId(1, 0)

        selectedTabDrawable = ContextCompat.getDrawable(context, R.drawable.selected_tab)
        defaultTabDrawable = ContextCompat.getDrawable(context, R.drawable.default_tab)

        // Orientation and gravity come from the styled attributes
        orientation = if (ta.getInt(7, -1) == 1) VERTICAL else HORIZONTAL
        val gravity = ta.getInt(4, -1)
        // A negative gravity means the attribute was absent, so the tabs are centred.
        this.gravity = if (gravity < 0) Gravity.CENTER else gravity
        ta.recycle()
    }

    companion object
}
