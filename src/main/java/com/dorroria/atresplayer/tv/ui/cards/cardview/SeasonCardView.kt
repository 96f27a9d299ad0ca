/*
 * Shows a season title as a fixed-height row in a main-only leanback card and paints it in one of
 * three looks: default, focused or selected. Focus arrives at onFocusChanged through the row
 * container on API 25 and lower, where the row also handles clicks, and through the card itself
 * above that. onFocusChanged syncs selection, applies the focused look and asks the presenter to
 * reset loading. When focus is lost, the default look comes back, or the selected look if
 * markSelected set the flag. markSelected and markUnselected change the flag and repaint at once,
 * so the caller decides which season is current.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeasonCardListener
import com.bumptech.glide.Glide
import app.databinding.CardNoImageRowBinding
import tracking.ClickTracker
import app.util.dpToPx

class SeasonCardView @JvmOverloads constructor(
        context: Context,
        private val presenter: SeasonCardListener,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: CardNoImageRowBinding
    /**
     * Read only when focus is lost, so a focused card always shows the focused look whatever this
     * flag says.
     */
    private var selectedFlag = false

    init {
        binding = CardNoImageRowBinding.inflate(LayoutInflater.from(context), this)
        // Only the main region of BaseCardView is shown, so the row is the whole card.
        this.cardType = BaseCardView.CARD_TYPE_MAIN_ONLY

        // These three calls use binding, so they must run after the inflate above.
        setupLayout()
        applyDefaultStyle()
        setupListeners()
    }

    private fun setupLayout() {
        val lp: ViewGroup.LayoutParams = binding.rowContainer.layoutParams
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // ROW_HEIGHT is in dp, so with dpToPx the row is 40 dp tall on any density, while its
        // width follows the title.
        lp.height = ROW_HEIGHT.dpToPx()
        binding.rowContainer.layoutParams = lp
    }

    private fun setupListeners() {
        // On API 25 and lower, both focus and clicks are handled on the row container. Above that,
        // only a focus listener on the card itself is set, and no click handler is added here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            binding.rowContainer.setOnClickListener { v: View ->  onClick(v)  }
            binding.rowContainer.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                onFocusChange(
                    v, hasFocus
                )
            }
        } else {
            onFocusChangeListener =
                View.OnFocusChangeListener { view: View?, hasFocus: Boolean -> onFocusChangeCompat(view, hasFocus) }
        }
    }

    private fun onFocusChange(v: View?, hasFocus: Boolean) {
        onFocusChanged(hasFocus)
    }

    private fun onFocusChangeCompat(v: View?, hasFocus: Boolean) {
        onFocusChanged(hasFocus)
    }

    private fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        // The click is tracked first and then passed to binding.root, so whatever click handling
        // is attached there runs after tracking.
        binding.root.performClick()
    }

    private fun applyDefaultStyle() {
        binding.rowContainer.background =
            ContextCompat.getDrawable(context, R.drawable.background_season_default)
        binding.titleLabel.setTextColor(ContextCompat.getColor(context, R.color.white40))
    }

    private fun applyFocusedStyle() {
        binding.rowContainer.background =
            ContextCompat.getDrawable(context, R.drawable.background_season_focused)
        binding.titleLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    private fun applySelectedStyle() {
        binding.rowContainer.background =
            ContextCompat.getDrawable(context, R.drawable.background_season_selected)
        binding.titleLabel.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        isSelected = hasFocus
        if (hasFocus) {
            applyFocusedStyle()
            // Runs on every gain of focus, so moving back and forth over seasons calls the
            // presenter each time.
            presenter.resetLoading()
        } else {
            applyDefaultStyle()
            // The default look is applied first and is then overwritten when the flag is set, so
            // the row always ends in exactly one of the two looks.
            if (selectedFlag)
                applySelectedStyle()
        }
    }

    fun clearImage() {
        Glide.with(context.applicationContext).clear(binding.channelLogo)
    }

    fun setTextTitle(title: String) {
        binding.titleLabel.text = title
        // Visibility is set on every call, so the title shows whatever visibility the layout
        // starts with.
        binding.titleLabel.visibility = View.VISIBLE
    }

    /**
     * The flag stays until markUnselected, which a recycled card bound to another season needs.
     */
    fun markSelected() {
        selectedFlag = true
        applySelectedStyle()
    }

    fun markUnselected() {
        selectedFlag = false
        // Repaints straight away even if the card has focus, and the focused look returns only on
        // the next focus change.
        applyDefaultStyle()
    }

    companion object {
        /**
         * Row height in dp, converted to pixels in setupLayout.
         */
        const val ROW_HEIGHT = 40
    }

}
