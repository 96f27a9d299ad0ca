/*
 * Turns tag and category clicks into a SectionNavigationVO on one shared LiveData. The item type,
 * KEYWORD or CATEGORY, tells the two kinds apart.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ItemType2
import app.model.Tag
import app.tv.card.SectionNavigationVO
import javax.inject.Inject

class TagViewModel @Inject constructor() : ViewModel(), TagListener {

    private val _tagState = MutableLiveData<SectionNavigationVO>()
    val tagState: MutableLiveData<SectionNavigationVO>
        get() = _tagState

    override fun onTagClicked(tag: Tag?) {
        // A null tag posts nothing. A present tag uses its link href and its title.
        tag?.let {
            _tagState.postValue(SectionNavigationVO(it.link.getHref(), ItemType2.KEYWORD, false, it.title))
        }
    }

    override fun onCategoryClicked(url: String, title: String) {
        _tagState.postValue(SectionNavigationVO((url), ItemType2.CATEGORY, false, title))
    }
}
