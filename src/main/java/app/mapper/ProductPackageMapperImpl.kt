/*
 * Converts a product package into a ProductPackage, copying most fields as they are. Its fields
 * and configs lists are mapped element by element through the injected FieldMapper and
 * ConfigMapper. The content tier is looked up by enum name.
 */
package app.mapper

import app.model.ProductPackage
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier
import com.velrilix.atresplayercore.usecase.entity.ProductPackageBO
import javax.inject.Inject

class ProductPackageMapperImpl @Inject constructor(
    private val fieldMapper: FieldMapper,
    private val configMapper: ConfigMapper
) : ProductPackageMapper {

    override fun map(input: ProductPackageBO): ProductPackage {
        val id = input.id
        val name = input.name
        val title = input.title
        val premium = input.premium
        val type = input.type
        val productsIds = input.productsIds
        val excludeCountries = input.excludeCountries
        // Element order is kept, and an empty list maps to an empty list.
        val fields = input.fields.map { fieldMapper.map(it) }
        val country = input.country
        val infoUrl = input.infoUrl
        val imageUrl = input.imageUrl
        val area = input.area
        val configs = input.configs.map { configMapper.toConfig(it) }
        val maxProfiles = input.maxProfiles
        val maxQuality = input.maxQuality
        val crossGradeMap = input.crossGradeMap
        // The tier is the ContentTier whose name equals the name of internalDevName. When no tier
        // matches, it is null and the package still maps.
        val contentTier = ContentTier.values().firstOrNull { it.name == input.internalDevName.name} 
        val cookiesPackage = input.cookiesPackage
        return ProductPackage(
            id, name, title, premium, type, productsIds, excludeCountries,
            fields, country, infoUrl, imageUrl, area,
            configs, maxProfiles, maxQuality, crossGradeMap, contentTier, cookiesPackage
        )
    }
}
