/*
 * Sends errors from search row loads to the debug logger.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import logging.Logger2

object RowErrorHandler {
    fun logError(throwable: Throwable) {
        Logger2.debugLogger.e(throwable)
    }
}
