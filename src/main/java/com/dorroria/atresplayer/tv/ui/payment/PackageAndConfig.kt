package com.dorroria.atresplayer.tv.ui.payment

import app.model.Config
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProductPackage

/**
 * oldSubscriptionVO is null unless a PackageAndSubscription is passed explicitly.
 */
data class PackageAndConfig(
    val productPackageVO: ProductPackage,
    val configVO: Config,
    val processType: ProcessType,
    val oldSubscriptionVO: PackageAndSubscription? = null
)
