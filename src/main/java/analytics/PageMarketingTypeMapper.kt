package analytics

import com.velrilix.atresplayercore.usecase.entity.PageMarketingTypeBO

/**
 * String form of a marketing page type for the screen metrics: the constant's name.
 */
object PageMarketingTypeMapper {

    fun toStringValue(pageMarketingType: PageMarketingTypeBO): String = pageMarketingType.name
}
