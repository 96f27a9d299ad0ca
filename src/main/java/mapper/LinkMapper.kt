package mapper

import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO

import javax.inject.Inject

/**
 * Maps a link of the API to its business object.
 */
class LinkMapper @Inject constructor() {

    /**
     * Null unless the link has an href, a url and a page type that PageTypeBO knows by name.
     */
    fun mapLink(link: LinkDTO?): LinkBO? {
        val href = link?.href ?: return null
        val url = link.url ?: return null
        val pageType = PageTypeBO.values().firstOrNull { it.name == link.pageType } ?: return null
        return LinkBO(href, pageType, url)
    }
}
