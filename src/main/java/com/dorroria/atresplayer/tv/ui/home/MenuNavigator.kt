package com.dorroria.atresplayer.tv.ui.home

/** The menu's navigation, as the content screens see it. */
typealias MenuNavigator = NavigationMenuPresenter
