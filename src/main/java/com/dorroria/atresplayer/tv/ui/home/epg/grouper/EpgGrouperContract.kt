package com.dorroria.atresplayer.tv.ui.home.epg.grouper

import androidx.lifecycle.LiveData
import app.model.EPGGrouperVO

/**
 * Implementations keep at most one selected group, exposed through getSelectedItem().
 */
interface EpgGrouperContract {

  /** @return the list of retrieved vo's for 'this' section */
  fun getGroups(): LiveData<List<EPGGrouperVO>>

  /** @return the [EPGGrouperVO] selected by the user, null if none is selected */
  fun getSelectedItem(): LiveData<EPGGrouperVO?>

  /** @return true if this item is selected, false otherwise */
  fun isSelected(epgGrouperVO: EPGGrouperVO?): Boolean

  /** Selects/Unselects the item params */
  fun toggleSelected(epgGrouperVO: EPGGrouperVO?)

  /** Loads the content for 'this' section */
  fun loadGroups()
}
