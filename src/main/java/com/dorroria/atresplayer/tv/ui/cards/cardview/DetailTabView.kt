/*
 * Tab card that shows a title and forwards focus changes of its inner container to a single
 * optional callback. setDetailTabSelected moves focus to the details tab after a short delay and
 * whitens its title, while setTitleWhite and setTitleDimmed switch the title between two colors.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import app.databinding.TabRowBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.rows.DetailTab

class DetailTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding = TabRowBinding.inflate(LayoutInflater.from(context), this)

    private var listener: ((hasFocus: Boolean) -> Unit)? = null

    init {
        setCardType(0)
        binding.tabContainer.setOnFocusChangeListener { v, hasFocus ->
            notifyFocusChanged(v, hasFocus)
        }
    }

    private fun notifyFocusChanged(v: View, hasFocus: Boolean) {
        // Only the focus flag reaches the callback, and with no listener set, focus changes are
        // dropped.
        listener?.let { listenerNonNull ->
            listenerNonNull(hasFocus)
        }
    }

    fun setListener(listener: ((hasFocus: Boolean) -> Unit)?) {
        this.listener = listener
    }

    fun setDetailTabSelected() {
        // Focus is requested only when the container lacks it and the title text equals
        // DetailTab.DETAILS.text, so other tabs just get a white title.
        if (!binding.tabContainer.hasFocus() &&
            binding.title.text.toString() == DetailTab.DETAILS.text
        ) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.tabContainer.requestFocus()
            }, 50)
        }

        setTitleWhite()
    }

    fun setTitleWhite() {
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    fun setTextTitle(title: String) {
        binding.title.text = title
        // Makes the title visible whenever text is set, even an empty string.
        binding.title.visibility = View.VISIBLE
    }

    fun setTitleDimmed() {
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.white40))
    }

    companion object
}
