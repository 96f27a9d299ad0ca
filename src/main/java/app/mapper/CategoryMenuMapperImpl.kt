package app.mapper

import app.model.CategoryItem
import app.model.ChannelLinkVO
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryMenuMapperImpl @Inject constructor() : CategoryMenuMapper {
    override fun mapCategory(input: CategoryItem): NavigationOption {
        val item = MainMenuItem.CATEGORY
        val name = input.title
        val categoryLink = input.link
        // Category options pass the link as the third positional argument and set no channel.
        return NavigationOption(
            item,
            name,
            categoryLink
        )
    }

    override fun mapChannel(input: ChannelLinkVO): NavigationOption {
        val item = MainMenuItem.CHANNEL
        val name = input.title
        val channelLink = input
        // Channel options pass the whole ChannelLinkVO as the named channel argument; the category
        // link slot is not passed.
        return NavigationOption(
            item,
            name,
            channel = channelLink
        )
    }

}
