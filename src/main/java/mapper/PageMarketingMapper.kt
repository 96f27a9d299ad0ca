/*
 * Turns a marketing page from the API into its business object. Each string type field is matched
 * against the constant names of its enum. Module images go through ImageMapper and module links
 * through LinkMapper. Modules that fail to map are removed, and the rest keep their order.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.PageMarketingDTO
import com.velrilix.atresplayercore.data.entity.PageMarketingModuleDTO
import com.velrilix.atresplayercore.usecase.entity.IconModuleTypeBO
import com.velrilix.atresplayercore.usecase.entity.MarketingModuleTypeBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingModuleBO
import com.velrilix.atresplayercore.usecase.entity.PageMarketingTypeBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO

import javax.inject.Inject

/**
 * Maps a marketing page of the API to its business object.
 */
class PageMarketingMapper @Inject constructor(
    private val imageMapper: ImageMapper,
    private val linkMapper: LinkMapper
) {

    /**
     * Null when the page's marketing type is unknown. Modules of an unknown type are dropped, and
     * so are row modules whose row type is not among allowedRowTypes.
     */
    fun map(input: PageMarketingDTO, allowedRowTypes: List<RowTypeBO>): PageMarketingBO? {
        // The name match is exact and case-sensitive: "row" does not match ROW, and a null type
        // matches nothing, so in those cases the whole page is dropped.
        val pageMarketingType = PageMarketingTypeBO.values()
            .firstOrNull { it.name == input.pageMarketingType } ?: return null
        // Missing values get defaults: a null title becomes empty, a null module list gives no
        // modules, an unknown page type becomes MARKETING, and a missing linkable or circleImage
        // becomes false.
        return PageMarketingBO(
            id = input.id,
            title = input.title.orEmpty(),
            modules = input.modules.orEmpty().mapNotNull { mapModule(it, allowedRowTypes) },
            pageMarketingType = pageMarketingType,
            pageType = PageTypeBO.values().firstOrNull { it.name == input.pageType } ?: PageTypeBO.MARKETING,
            linkable = input.linkable ?: false,
            circleImage = input.circleImage ?: false
        )
    }

    /**
     * A null result drops the module; mapNotNull in map removes it from the page.
     */
    private fun mapModule(module: PageMarketingModuleDTO, allowedRowTypes: List<RowTypeBO>): PageMarketingModuleBO? {
        val moduleType = MarketingModuleTypeBO.values()
            .firstOrNull { it.name == module.marketingModuleType } ?: return null
        // An unknown or missing row type stays null here instead of dropping the module, because
        // only ROW modules are checked against it.
        val rowType = RowTypeBO.values().firstOrNull { it.name == module.type }
        // A ROW module whose row type is null is never in allowedRowTypes, so it is dropped. With
        // an empty allowedRowTypes, every ROW module is dropped, while modules of other types pass
        // whatever their row type.
        if (moduleType == MarketingModuleTypeBO.ROW && rowType !in allowedRowTypes) return null
        // The icon type falls back to NONE. The image is mapped only when one is present, so a
        // missing image stays null. The link is null whenever LinkMapper rejects it.
        return PageMarketingModuleBO(
            marketingModuleType = moduleType,
            id = module.id,
            title = module.title,
            subTitle = module.subTitle,
            iconModuleType = IconModuleTypeBO.values()
                .firstOrNull { it.name == module.iconModuleType } ?: IconModuleTypeBO.NONE,
            type = rowType,
            href = module.href,
            image = module.image?.let { imageMapper.map(it) },
            link = linkMapper.mapLink(module.link)
        )
    }
}
