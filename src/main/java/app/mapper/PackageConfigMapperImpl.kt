package app.mapper

import app.model.PackageConfiguration
import com.velrilix.atresplayercore.usecase.entity.PackageConfigurationBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PackageConfigMapperImpl @Inject constructor(private val priceMapper: PriceMapper2) : PackageConfigMapper {
    /**
     * Every field is copied one to one except price, which goes through the injected PriceMapper2.
     * All three store ids are carried over.
     */
    override fun toPackageConfig(input: PackageConfigurationBO): PackageConfiguration {
        return PackageConfiguration(
            id = input.id,
            periodType = input.periodType,
            periodFrequency = input.periodFrequency,
            label = input.label,
            appleId = input.appleId,
            googlePlayId = input.googleId,
            amazonId = input.amazonId,
            price = priceMapper.map(input.price)
        )
    }


}
