package com.dorroria.atresplayer.tv.ui.login

import app.analytics.event.FunnelKeys.AccessPoint
import com.dorroria.atresplayer.tv.util.NavigationTarget

/**
 * What the login screens ask of their view model: start the pin login for an access point, and
 * move to a navigation target.
 */
interface LoginContract {
    fun onAccessPointSelected(accessPoint: AccessPoint?)

    fun onNavigate(navigationValue: NavigationTarget)
}
