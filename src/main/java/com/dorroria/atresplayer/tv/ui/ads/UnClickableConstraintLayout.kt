/*
 * A ConstraintLayout that can block touch input. After setIsViewClickable(false), it consumes
 * every touch event itself, so neither its children nor its own handling react to them. It starts
 * clickable.
 */
package com.dorroria.atresplayer.tv.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class UnClickableConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var clickable = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (clickable) {
            super.dispatchTouchEvent(ev)
        } else true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (clickable) {
            super.onTouchEvent(event)
        } else true
    }

    fun setIsViewClickable(isViewClickable: Boolean) {
        clickable = isViewClickable
    }
}
