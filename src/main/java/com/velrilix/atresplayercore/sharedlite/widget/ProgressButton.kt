/*
 * Shows a progress bar that fills from 0 to 100 over a set time and then clicks the view itself.
 * Styled attributes read at construction set the label text, size, font and fill duration, and
 * applyStyle copies them onto the inflated label. start resets and runs the fill. stop, or any
 * click, cancels it, so the automatic click fires only when a fill ends without being cancelled.
 */
package com.velrilix.atresplayercore.sharedlite.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.databinding.ProgressButtonBinding
import com.dorroria.atresplayer.tv.R.styleable as Styleable

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ProgressButtonBinding = ProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var progressDurationMillis: Long = 5000
    private var textSize = -1f
    private var typefaceResId = -1
    private var running = true
    /**
     * The animator is built before the attributes are read, so it starts with the 5000 ms default
     * and is updated later.
     */
    private val progressAnimator: ObjectAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100)
        .setDuration(progressDurationMillis)
    private var text: String? = null
    private var iconResId: Int? = null

    init {

        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {

                // Android calls onAnimationEnd after a cancel too, so this flag is what tells a
                // finished fill from a stopped one.
                if (running) {
                    performClick()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })

        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.ProgressButton, defStyleAttr, 0).apply {
                text = getString(Styleable.ProgressButton_text)
                progressDurationMillis =
                    getInteger(Styleable.ProgressButton_duration, 5000).toLong()
                // The animator already holds the old duration, so the new value has to be pushed
                // into it.
                progressAnimator.setDuration(progressDurationMillis)
                textSize = getDimension(Styleable.ProgressButton_textSize, -1f)
                typefaceResId = getResourceId(Styleable.ProgressButton_font, -1)
                iconResId = getResourceId(Styleable.ProgressButton_icon, -1)
                // The typed array must be recycled once all values are read.
                recycle()
            }
        }

        applyStyle()
    }

    private fun applyStyle() {
        binding.label.apply {
            if (this@ProgressButton.text != null) {
                text = this@ProgressButton.text
            } else {
                visibility = GONE
            }
            // -1 marks an unset attribute, and the label then keeps its own size. getDimension
            // returns pixels, hence COMPLEX_UNIT_PX.
            if (this@ProgressButton.textSize != -1f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ProgressButton.textSize)
            }
            if (typefaceResId != -1) {
                typeface = ResourcesCompat.getFont(context, typefaceResId)
            }
        }
    }

    fun stop() {
        // The flag is cleared before cancel because cancel also ends the animation; otherwise it
        // would trigger performClick again.
        running = false
        progressAnimator.cancel()
    }

    fun start() {
        // Clears any partial fill left by an earlier stop.
        binding.progressBar.progress = 0
        running = true
        progressAnimator.start()
    }

    /**
     * Makes the label visible again even if applyStyle hid it for lacking text.
     */
    fun setText(text: String) {
        binding.label.text = text
        binding.label.visibility = VISIBLE
    }

    /**
     * Stopping first means a manual click cancels the pending automatic click, and the automatic
     * click cannot repeat.
     */
    override fun performClick(): Boolean {
        stop()
        return super.performClick()
    }

    companion object {
    }
}
