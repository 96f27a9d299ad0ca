/*
 * Builds NavigationOptionVO menu entries from either a category or a channel link. Each entry is
 * tagged with its MainMenuItem kind and takes the source title. The class has no state and is
 * bound as a single injected instance.
 */
package app.mapper

import app.model.CategoryItem
import app.model.ChannelLinkVO
import app.navigation.NavigationOptionVO
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryMenuMapperImpl @Inject constructor() : CategoryMenuMapper {
    override fun mapCategory(input: CategoryItem): NavigationOptionVO {
        val item = MainMenuItem.CATEGORY
        val name = input.title
        // The category link goes in the third positional slot; channel entries leave that slot
        // out.
        val categoryLink = input.link
        return NavigationOptionVO(
            item,
            name,
            categoryLink
        )
    }

    override fun mapChannel(input: ChannelLinkVO): NavigationOptionVO {
        val item = MainMenuItem.CHANNEL
        val name = input.title
        val channelLink = input
        // Channel options pass the whole ChannelLinkVO as the named channel argument; the category
        // link slot is not passed.
        return NavigationOptionVO(
            item,
            name,
            channelLinkVO = channelLink
        )
    }

}
