/*
 * Sends failures in loading the search URL list to the debug logger.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import logging.Logger2

object SearchUrlsErrorHandler {
    fun logError(throwable: Throwable) {
        Logger2.debugLogger.e(throwable)
    }
}
