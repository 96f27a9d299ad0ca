/*
 * Image view whose width is held to at most 420 dp, converted to pixels once at construction. It
 * does this by shrinking the width size passed down to ImageView's own measuring.
 */
package com.velrilix.androidtvprogramguide.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class LimitedWidthImageView(context: Context, attrs: AttributeSet?) :
    ImageView(context, attrs) {
    private var maxWidthPx: Int

    init {
        val metrics = Resources.getSystem().displayMetrics
        // Uses the system's display density rather than the context's, so at a density of 2.0 the
        // cap is 840 px.
        maxWidthPx = (420 * metrics.density).toInt()
    }

    // Caps the measured width at maxWidthPx, keeping the original measure mode
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val modifiedWidthSpec =
            if (width > maxWidthPx) MeasureSpec.makeMeasureSpec(
                maxWidthPx,
                MeasureSpec.getMode(widthMeasureSpec)
            ) else widthMeasureSpec
        super.onMeasure(modifiedWidthSpec, heightMeasureSpec)
    }
}
