/*
 * A ScrollView that can cap its own height. When a max height attribute is set, measuring uses
 * AT_MOST that value. Otherwise the incoming size is passed on as UNSPECIFIED. The chosen height
 * is also written into layoutParams.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.dorroria.atresplayer.tv.R
import logging.Logger2

class ScrollViewWithMaxHeight @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * -1 is the sentinel for no limit, and it is what remains when the attribute is absent.
     */
    private var maxHeight: Int = defaultMaxHeight

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight, defStyleAttr, 0)
        try {
            maxHeight = a.getDimension(0, defaultMaxHeight.toFloat()).toInt()
        } finally {
            a.recycle()
        }
    }

    /**
     * Example: with maxHeight 300 the child is measured at most 300 tall. Any exception, such as
     * from missing layoutParams, is logged, and super.onMeasure still runs in finally with
     * whatever spec was built.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecAux = heightMeasureSpec
        try {
            var measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            if (maxHeight != defaultMaxHeight) {
                heightMeasureSpecAux = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                measuredHeight = maxHeight
            } else {
                heightMeasureSpecAux = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
            }
            layoutParams.height = measuredHeight
        } catch (e: Exception) {
            Logger2.debugLogger.logError(e, "Error forcing height")
        } finally {
            super.onMeasure(widthMeasureSpec, heightMeasureSpecAux)
        }
    }

    companion object {

        private var defaultMaxHeight = -1
    }
}
