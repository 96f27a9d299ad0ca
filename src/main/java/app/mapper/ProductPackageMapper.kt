/*
 * Contract converting a product package business object into a ProductPackage.
 */
package app.mapper

import app.model.ProductPackage
import com.velrilix.atresplayercore.usecase.entity.ProductPackageBO

interface ProductPackageMapper {
    fun map(input: ProductPackageBO): ProductPackage
}
