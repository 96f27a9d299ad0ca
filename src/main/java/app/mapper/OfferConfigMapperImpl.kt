/*
 * Converts an offer configuration by copying its id and mapping its price and two package
 * configurations through injected mappers.
 */
package app.mapper

import app.model.OfferConfig
import com.velrilix.atresplayercore.usecase.entity.OfferConfigBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfferConfigMapperImpl @Inject constructor(
    private val priceMapper: PriceMapper2,
    private val packageConfigurationMapper: PackageConfigMapper
) : OfferConfigMapper {
    override fun map(input: OfferConfigBO): OfferConfig =
        OfferConfig(
            input.id,
            input.packageConfiguration?.let { packageConfigurationMapper.toPackageConfig(it) },
            input.packageConfigurationOrigin?.let { packageConfigurationMapper.toPackageConfig(it) },
            priceMapper.map(input.price)
        )

}
