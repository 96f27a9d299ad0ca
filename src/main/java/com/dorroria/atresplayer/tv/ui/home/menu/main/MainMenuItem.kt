/*
 * Lists the home menu's entry identifiers: tags, navigation targets, account and settings pages,
 * and live sections. MenuOptions names the same enum.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

enum class MainMenuItem {
    CONFIGURATION_TAG,
    USER_TAG,
    LOGOUT_TAG,

    USER_LOGIN_AND_BUY,

    HOME,
    CHANNEL,
    CATEGORY,
    LIVE,
    ORIGINALS,
    SEARCH,
    ALEXA_SEARCH_FROM_SERVICE,

    MY_ACCOUNT_CONFIGURATION,
    LEGAL_PRIVACITY_CONFIGURATION,
    HELP_CONFIGURATION,

    PERSONAL_DATA_MY_ACCOUNT,
    PROFILES_MY_ACCOUNT,
    PARENTAL_CONTROL_MY_ACCOUNT,
    SUBSCRIPTION_MY_ACCOUNT,

    NOW_LIVE,
    U7D_LIVE,
    GRILL_LIVE,
}

typealias MenuOptions = MainMenuItem
