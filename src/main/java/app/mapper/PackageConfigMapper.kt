/*
 * Declares one conversion from a PackageConfigurationBO to a PackageConfiguration.
 */
package app.mapper

import app.model.PackageConfiguration
import com.velrilix.atresplayercore.usecase.entity.PackageConfigurationBO

interface PackageConfigMapper {
    fun toPackageConfig(input: PackageConfigurationBO): PackageConfiguration
}
