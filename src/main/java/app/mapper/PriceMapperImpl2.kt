/*
 * Copies a price's amount, currency and decimal places into a PriceVO unchanged; the class is
 * stateless and injected as a singleton.
 */
package app.mapper

import app.model.PriceVO
import com.velrilix.atresplayercore.usecase.entity.PriceBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PriceMapperImpl2 @Inject constructor(): PriceMapper2 {
    override fun map(input: PriceBO): PriceVO {
        val amount = input.amount
        val currency = input.currency
        val decimalPlaces = input.decimalPlaces
        return PriceVO(amount, currency, decimalPlaces)
    }
}
