/*
 * Holds fixed, ordered lists of menu options for each menu section and returns them through
 * getters. The fragment builds its live row from getLiveItems and its configuration row from
 * getConfigurationItems, in list order. LEGAL_AND_HELP_ITEMS repeats the last two configuration
 * entries.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

object MenuSections {
    private val HOME_MENU_ITEMS = listOf(
        MenuOptions.HOME,
        MenuOptions.CHANNEL,
        MenuOptions.CATEGORY,
        MenuOptions.LIVE,
        MenuOptions.ORIGINALS,
        MenuOptions.SEARCH
    )

    private val MY_ACCOUNT_ITEMS = listOf(
        MenuOptions.PERSONAL_DATA_MY_ACCOUNT,
        MenuOptions.PROFILES_MY_ACCOUNT,
        MenuOptions.PARENTAL_CONTROL_MY_ACCOUNT,
        MenuOptions.SUBSCRIPTION_MY_ACCOUNT
    )

    /**
     * U7D_LIVE comes last, so filtering it out leaves the other live entries in their places.
     */
    private val LIVE_ITEMS = listOf(
        MenuOptions.NOW_LIVE,
        MenuOptions.GRILL_LIVE,
        MenuOptions.U7D_LIVE
    )

    private val CONFIGURATION_ITEMS = listOf(
        MenuOptions.MY_ACCOUNT_CONFIGURATION,
        MenuOptions.LEGAL_PRIVACITY_CONFIGURATION,
        MenuOptions.HELP_CONFIGURATION
    )

    private val LEGAL_AND_HELP_ITEMS = listOf(
        MenuOptions.LEGAL_PRIVACITY_CONFIGURATION,
        MenuOptions.HELP_CONFIGURATION
    )

    fun getMyAccountItems(): List<MenuOptions> = MY_ACCOUNT_ITEMS

    fun getConfigurationItems(): List<MenuOptions> = CONFIGURATION_ITEMS

    fun getLegalAndHelpItems(): List<MenuOptions> = LEGAL_AND_HELP_ITEMS

    fun getHomeMenuItems(): List<MenuOptions> = HOME_MENU_ITEMS

    fun getLiveItems(): List<MenuOptions> = LIVE_ITEMS
}
