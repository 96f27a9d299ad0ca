/*
 * Produces the app's Config from a ConfigBO for ConfigMapper callers; the per-store ids, the offer
 * ids and the offer texts all pass through unchanged.
 */
package app.mapper

import app.model.Config
import com.velrilix.atresplayercore.usecase.entity.ConfigBO
import javax.inject.Inject

class DefaultConfigMapper @Inject constructor(
    private val priceMapper: PriceMapper2,
) : ConfigMapper {
    /**
     * Every field keeps its name. Price goes through the shared PriceMapper2.
     */
    override fun toConfig(input: ConfigBO): Config {
        // A new Config is built on every call with nothing cached, and the class has no scope
        // annotation, so each injection point may receive its own instance.
        return Config(
            id = input.id,
            periodType = input.periodType,
            periodFrequency = input.periodFrequency,
            label = input.label,
            appleId = input.appleId,
            googleId = input.googleId,
            amazonId = input.amazonId,
            price = priceMapper.map(input.price),
            type = input.type,
            configOfferId = input.configOfferId,
            offerId = input.offerId,
            offerTexts = input.offerTexts,
        )
    }

}
