/*
 * Converts a category business object into a CategoryItem that holds its link, title and premium
 * flag.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.CategoryBO
import app.model.CategoryItem
import app.model.LinkVO

import javax.inject.Inject

class CategoryMapper2 @Inject constructor() : CategoryMapper {
    override fun map(input: CategoryBO): CategoryItem {
        // The link's pageType is turned into text with toString(), so the item stores a string for
        // it.
        return CategoryItem(
            LinkVO(
                href = input.link.href,
                pageType = input.link.pageType.toString(),
                url = input.link.url
            ),
            input.title,
            input.isPremium
        )
    }
}
