/*
 * A FrameLayout that switches between a child content view and a centred indeterminate progress
 * bar it creates itself. The bar is added hidden in init, sized and tinted from attributes and
 * resources. The content child is found by contentId in onFinishInflate. showContent and
 * showProgress toggle the two views' visibility in opposite directions.
 */
package com.dorroria.atresplayer.tv.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.dorroria.atresplayer.tv.R

class SwitcherProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var progressBar: ProgressBar
    private lateinit var content: View

    private var progressWidth: Int
    private var progressHeight: Int

    /**
     * The id of the child to show or hide. It defaults to 0 when the attribute is missing.
     */
    private var contentId: Int

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SwitcherProgressView, 0, 0)
        try {
            progressWidth = typedArray.getDimension(2, 0f).toInt()
            progressHeight = typedArray.getDimension(1, 0f).toInt()
            contentId = typedArray.getResourceId(0, 0)
            progressBar = ProgressBar(context)
            progressBar.isIndeterminate = true
            // Width and height come from the attributes and default to 0.
            val layoutParams = FrameLayout.LayoutParams(progressWidth, progressHeight, Gravity.CENTER)
            progressBar.layoutParams = layoutParams
            // SRC_ATOP tints the spinner's drawn pixels with the red colour resource.
            progressBar.indeterminateDrawable.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.red_atresplayer), BlendModeCompat.SRC_ATOP)
            progressBar.visibility = View.GONE
            addView(progressBar)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Only valid after inflation has finished. Before onFinishInflate, content is uninitialised
     * and the lateinit access throws.
     */
    fun showContent() {
        content.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun showProgress() {
        content.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        content = findViewById(contentId)
    }
}
