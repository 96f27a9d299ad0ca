package com.dorroria.atresplayer.tv.ui.home.epg.live

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.RowVO

/**
 * Rows and errors are delivered through LiveData after refresh() is called.
 */
interface EpgLiveContract {
  /**
   * Request a new refresh of the data
   */
  fun refresh()

  /**
   * The LiveData containing the rows of the EPG live page.
   */
  fun getRows(): LiveData<RowVO>

  /**
   * This LiveData will notify any error that happens during loading of content
   */
  fun getError(): LiveData<ErrorData>
}
