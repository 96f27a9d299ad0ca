/*
 * Contract converting a PriceBO into the PriceVO model.
 */
package app.mapper

import app.model.PriceVO
import com.velrilix.atresplayercore.usecase.entity.PriceBO

interface PriceMapper2 {
    fun map(input: PriceBO): PriceVO
}
