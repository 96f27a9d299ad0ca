/*
 * Animates a view's width by rewriting its layout params each frame and requesting a layout, over
 * a fixed 200 ms.
 */
package com.dorroria.atresplayer.tv.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * An [Animation] that modifies the width of a given view
 */
class ViewWidthAnimation(private val view: View, private val newWidth: Int) : Animation() {

    /**
     * Captured at construction, so a view not yet laid out starts from width 0.
     */
    private val initialWidth: Int = view.width

    init {
        duration = ANIMATION_DURATION
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val layoutParams = view.layoutParams
        // Linear step, e.g. from 100 to 300 at interpolatedTime 0.5 gives 100 + 200 × 0.5 = 200.
        layoutParams.width = initialWidth + ((newWidth - initialWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
