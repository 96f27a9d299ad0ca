/*
 * Declares the contract for converting a ConfigBO into the app's Config model.
 */
package app.mapper

import app.model.Config
import com.velrilix.atresplayercore.usecase.entity.ConfigBO

interface ConfigMapper {
    fun toConfig(input: ConfigBO): Config
}
