package app.mapper

import app.model.LinkVO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts a use-case link into the LinkVO the UI keeps; the page type is stored by its name.
 */
@Singleton
class LinkMapper @Inject constructor() {

    fun map(input: LinkBO): LinkVO = LinkVO(
        href = input.href,
        pageType = input.pageType.toString(),
        url = input.url
    )

    /**
     * A missing link maps to null.
     */
    @JvmName("mapNullable")
    fun map(input: LinkBO?): LinkVO? = input?.let { map(it) }
}
