/*
 * Draws a row of small dot views, one per item, and marks the selected one with its own drawable
 * and a scale animation. Styled attributes are read first, and initialize then fills in any size,
 * animator or drawable still unset. setIndicatorSize rebuilds every dot from scratch and keeps the
 * stored selectedPosition. setSelectedPosition then swaps drawables on the old and new dot, plays
 * the forward animator on the new one and a reversed one on the old. Four animator instances are
 * shared across dots and retargeted on each use, so a running one is finished before it is reused.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.AnimatorRes
import androidx.core.content.ContextCompat
import app.util.pxToDp
import com.dorroria.atresplayer.tv.R
import kotlin.math.abs

class HighlightIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedDrawable: Drawable? = null
    private var defaultDrawable: Drawable? = null

    private var selectAnimator: Animator? = null
    private var deselectAnimator: Animator? = null
    private var selectedDotAnimator: Animator? = null
    private var defaultDotAnimator: Animator? = null

    /**
     * Starts at 0, so the first dot is drawn as selected on the first rebuild even if no position
     * was ever set.
     */
    private var selectedPosition: Int = 0

    /**
     * A value of -1 means the attribute was not given; initialize replaces any negative value with
     * a default.
     */
    private var dotSpacing = -1
    private var dotWidth = -1
    private var dotHeight = -1

    @AnimatorRes
    private var animatorResId = R.animator.scale_up_highlight

    @AnimatorRes
    private var reverseAnimatorResId: Int = 0

    /**
     * readAttributes must run before initialize, because initialize only fills in values that are
     * still negative, zero or null.
     */
    init {
        readAttributes(context, attrs)
        initialize(context)
    }

    private fun initialize(context: Context) {
        // Unset sizes fall back to 5 passed through pxToDp.
        if (dotWidth < 0) dotWidth = 5.pxToDp()
        if (dotHeight < 0) dotHeight = 5.pxToDp()
        if (dotSpacing < 0) dotSpacing = 5.pxToDp()
        if (animatorResId == 0) animatorResId = R.animator.scale_up_highlight

        selectAnimator = loadScaleUpAnimator(context)
        selectedDotAnimator = loadScaleUpAnimator(context)
        // A duration of 0 makes a dot added during a rebuild take its end state at once instead of
        // animating.
        selectedDotAnimator?.duration = 0
        deselectAnimator = createAnimator(context)
        defaultDotAnimator = createAnimator(context)
        defaultDotAnimator?.duration = 0
        if (selectedDrawable == null) {
            selectedDrawable = ContextCompat.getDrawable(context, R.drawable.selected_dot)?.mutate()
        }
        if (defaultDrawable == null) {
            defaultDrawable = ContextCompat.getDrawable(context, R.drawable.default_dot)?.mutate()
        }
    }

    /**
     * Without a reverse resource, the forward animator is reused with InvertingInterpolator so
     * that it plays backwards. A given reverse resource is loaded as is.
     */
    private fun createAnimator(context: Context): Animator {
        return if (reverseAnimatorResId == 0) {
            AnimatorInflater.loadAnimator(context, animatorResId).also { it.interpolator =
                InvertingInterpolator()
            }
        } else {
            AnimatorInflater.loadAnimator(context, reverseAnimatorResId)
        }
    }

    private fun loadScaleUpAnimator(context: Context): Animator =
        AnimatorInflater.loadAnimator(context, animatorResId)

    fun setIndicatorSize(size: Int) {
        rebuildDots(size)
    }

    /**
     * Zero or one item hides the whole view, since there is nothing to choose between. Example:
     * size 3 with selectedPosition 0 gives one selected dot followed by two default dots.
     */
    private fun rebuildDots(size: Int) {
        removeAllViews()

        if (size <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        for (i in 0 until size) {
            if (selectedPosition == i) {
                addDot(selectedDrawable, selectedDotAnimator)
            } else {
                addDot(defaultDrawable, defaultDotAnimator)
            }
        }
    }

    private fun addDot(drawable: Drawable?, animator: Animator?) {
        // Every default dot shares the same animator instance, so a run still in progress is
        // finished before the animator is retargeted to the new dot.
        if (animator?.isRunning == true) {
            animator.end()
            animator.cancel()
        }
        val dot = View(context)
        dot.background = drawable
        // addView with a width and height creates LinearLayout.LayoutParams, which is what makes
        // the cast below valid.
        addView(dot, dotWidth, dotHeight)

        val lp = dot.layoutParams as LayoutParams
        lp.leftMargin = dotSpacing
        lp.rightMargin = dotSpacing

        dot.layoutParams = lp
        animator?.setTarget(dot)
        animator?.start()
    }

    /**
     * Running animators are finished first, so a quick second call does not leave a dot half
     * scaled. A position with no child is still stored, but no dot is highlighted.
     */
    fun setSelectedPosition(position: Int) {

        if (deselectAnimator?.isRunning == true) {
            deselectAnimator?.end()
            deselectAnimator?.cancel()
        }

        if (selectAnimator?.isRunning == true) {
            selectAnimator?.end()
            selectAnimator?.cancel()
        }

        if (selectedPosition >= 0) {
            val previousDot = getChildAt(selectedPosition)
            if (previousDot != null) {
                previousDot.background = defaultDrawable
                deselectAnimator?.setTarget(previousDot)
                deselectAnimator?.start()
            }
        }

        val newDot = getChildAt(position)
        newDot?.let {
            it.background = selectedDrawable
            selectAnimator?.setTarget(it)
            selectAnimator?.start()
        }
        selectedPosition = position
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        // Values are read by their index in the CircleIndicator styleable. A missing dimension
        // returns -1, which initialize later replaces.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator)
        dotWidth = ta.getDimensionPixelSize(8, -1)
        dotHeight = ta.getDimensionPixelSize(5, -1)
        dotSpacing = ta.getDimensionPixelSize(6, -1)
        animatorResId = ta.getResourceId(0, R.animator.scale_up_highlight)
        reverseAnimatorResId = ta.getResourceId(1, 0)

        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.selected_dot)
        defaultDrawable = ContextCompat.getDrawable(context, R.drawable.default_dot)

        // Orientation and gravity come from the styled attributes
        orientation = if (ta.getInt(7, -1) == 1) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // A negative gravity means the attribute was absent, so the dots are centred.
        val gravity = ta.getInt(4, -1)
        this.gravity = if (gravity < 0) Gravity.CENTER else gravity
        ta.recycle()
    }

    /**
     * Maps input to 1 - input, so 0 becomes 1, 0.25 becomes 0.75 and 1 becomes 0. The animation
     * therefore runs from its end state back to its start.
     */
    private class InvertingInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float = abs(1.0f - input)
    }

    companion object
}
