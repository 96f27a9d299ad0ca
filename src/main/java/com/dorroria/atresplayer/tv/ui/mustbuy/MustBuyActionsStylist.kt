/*
 * Supplies a Leanback actions stylist that inflates a custom action row with an extra marked-title
 * text view. It fills that view from a TitledAction before the standard binding runs.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.dorroria.atresplayer.tv.R

class MustBuyActionsStylist : GuidedActionsStylist() {

    override fun onCreateViewHolder(parent: ViewGroup): GuidedActionsStylist.ViewHolder {
        // The holder must be MustBuyFragment.ActionViewHolder so that the cast in onBindViewHolder
        // finds the marked-title view.
        return MustBuyFragment.ActionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_mustbuy_action_item, parent, false))
    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder?, action: GuidedAction?) {
        (vh as? MustBuyFragment.ActionViewHolder)?.markedTitleView?.let {
            // An action that is not a TitledAction sets the text to null, which clears text left
            // over from a recycled row.
            it.text = (action as? TitledAction)?.markedTitle
        }

        super.onBindViewHolder(vh, action)
    }
}
