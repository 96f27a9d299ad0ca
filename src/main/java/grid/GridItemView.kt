package grid

import com.dorroria.atresplayer.tv.ui.home.menu.submenu.channel.ChannelSubmenuCardView

/** The menu's grid item card: the channel submenu card view. */
typealias GridItemView = ChannelSubmenuCardView
