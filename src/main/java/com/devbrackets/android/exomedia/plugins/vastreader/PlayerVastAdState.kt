package com.devbrackets.android.exomedia.plugins.vastreader

interface PlayerVastAdState {

    /**
     * No default body, so every implementation must handle each message.
     */
    fun onExtraDataMessage(extraDataMessage: String)
}
