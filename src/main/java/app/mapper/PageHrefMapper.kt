/*
 * Declares mapping a page href into a DeeplinkVO, with an optional URL, language and subtitle.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.PageHrefBO
import app.model.DeeplinkVO

interface PageHrefMapper {
    fun map(
        pageHref: PageHrefBO,
        url: String? = null,
        language: String? = null,
        subtitle: String? = null
    ): DeeplinkVO
}
