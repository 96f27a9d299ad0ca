/*
 * Binds each tag to a chip whose selected state and text colour follow focus. A click is first
 * throttled through ClickTracker and then reported with the tag at the bound position.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Tag
import com.dorroria.atresplayer.tv.R
import logging.Logger2
import tracking.ClickTracker

/**
 * Shows each tag's title as a focusable chip and passes the clicked tag to clickListener.
 */
class TagAdapter(
    private val tags: List<Tag>,
    private val clickListener: (Tag) -> Unit
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val tagContainer: LinearLayout = view.findViewById(R.id.tag_item_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // attachToRoot is false because the RecyclerView adds the view to parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cardview_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.titleView.text = tags[position].title
        // The chip is marked selected and its text turns black while it has focus, and white40
        // when it loses focus.
        holder.tagContainer.setOnFocusChangeListener { view, hasFocus ->
            holder.tagContainer.isSelected = hasFocus
            Logger2.verbose("_FOCUS_ADAPTER_ tagContainer title -> ${holder.titleView.text}, hasFocus -> $hasFocus, view -> ${view.id}, hasFocusMethod -> ${holder.tagContainer.hasFocus()}")
            if (hasFocus) {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white40))
            }
        }

        holder.tagContainer.setOnClickListener {
            ClickTracker.preventMultipleClicks(it)
            // tags is a fixed List, so the position captured at bind time still points to the same
            // tag when the click happens.
            clickListener(tags[position])
        }
    }

    override fun getItemCount(): Int = tags.size
}
