package app.mapper

import app.model.CategoryItem
import app.model.ChannelLinkVO
import app.navigation.NavigationOption

/**
 * Builds main menu navigation options for category and channel entries.
 */
interface CategoryMenuMapper {
    fun mapCategory(input: CategoryItem): NavigationOption
    fun mapChannel(input: ChannelLinkVO): NavigationOption
}
