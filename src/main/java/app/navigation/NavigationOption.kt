/*
 * Holds one navigation entry: a MainMenuItem type plus an optional name, link and channel link,
 * aliased as NavigationOption.
 */
package app.navigation

import app.model.ChannelLinkVO as ChannelLink
import app.model.LinkVO
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem

data class NavigationOptionVO(
        val type: MainMenuItem,
        val name: String = "",
        val linkVO: LinkVO? = null,
        val channelLinkVO: ChannelLink? = null)

typealias NavigationOption = NavigationOptionVO
