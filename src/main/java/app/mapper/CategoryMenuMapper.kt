/*
 * Declares the two conversions that turn categories and channel links into navigation menu
 * options.
 */
package app.mapper

import app.model.CategoryItem
import app.model.ChannelLinkVO
import app.navigation.NavigationOptionVO

interface CategoryMenuMapper {
    fun mapCategory(input: CategoryItem): NavigationOptionVO
    fun mapChannel(input: ChannelLinkVO): NavigationOptionVO
}
