/*
 * Contract converting an OfferConfigBO into the OfferConfig model.
 */
package app.mapper

import app.model.OfferConfig
import com.velrilix.atresplayercore.usecase.entity.OfferConfigBO

interface OfferConfigMapper {
    fun map(input: OfferConfigBO): OfferConfig
}
