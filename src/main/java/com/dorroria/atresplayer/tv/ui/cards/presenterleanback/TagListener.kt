/*
 * Receives tag clicks, where the tag may be null, and category clicks by URL and title.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.model.Tag

interface TagListener {
    fun onTagClicked(tag: Tag?)
    fun onCategoryClicked(url: String, title: String)
}
