package com.devbrackets.android.exomedia.plugins.vastreader

interface PlayerVastAdState {

    /**
     * No default body, so every implementation must handle each message.
     */
    fun onExtraDataMessage(extraDataMessage: String)

    /**
     * The playing ad's place in its break, e.g. "2/3"; null when unknown.
     */
    fun setAdPosition(adPosition: String?)
}
