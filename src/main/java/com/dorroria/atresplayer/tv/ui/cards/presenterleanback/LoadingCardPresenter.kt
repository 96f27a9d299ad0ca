/*
 * Presenter for a placeholder loading card. It inflates the loading layout, gives it a transparent
 * background and wraps it in a view holder. Bind and unbind do nothing, because the card shows no
 * item data.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import app.databinding.LoadingCardBinding

class LoadingCardPresenter : Presenter() {

    /**
     * Holds only the most recently inflated layout, since each onCreateViewHolder call overwrites
     * it.
     */
    private lateinit var binding: LoadingCardBinding

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        // attachToParent is false because Leanback adds the returned view to the row itself.
        binding = LoadingCardBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundColor(
            ContextCompat.getColor(context, android.R.color.transparent)
        )

        return Presenter.ViewHolder(binding.root)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
