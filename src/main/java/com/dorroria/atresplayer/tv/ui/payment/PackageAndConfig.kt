/*
 * Bundles the package being bought, its config, the process type and an optional earlier
 * subscription.
 */
package com.dorroria.atresplayer.tv.ui.payment

import app.model.Config
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProductPackage

data class PackageAndConfig(
    val productPackageVO: ProductPackage,
    val configVO: Config,
    val processType: ProcessType,
    val oldSubscriptionVO: PackageAndSubscription? = null
) {
    /**
     * Reads through to productPackageVO, so both names return the same instance; config works the
     * same way.
     */
    val productPackage: ProductPackage
        get() = productPackageVO

    val config: Config
        get() = configVO

    /** The subscription the purchase started from, when there was one. */
    val packageAndSubscription: PackageAndSubscription?
        get() = oldSubscriptionVO
}
