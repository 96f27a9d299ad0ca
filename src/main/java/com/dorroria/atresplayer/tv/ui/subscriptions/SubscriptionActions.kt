/*
 * Callback contract for package events: loading, selecting, adding, switching and replacing a
 * package. Each callback receives the package with its subscription data and the Config. All
 * callbacks except loading also carry an optional UserAlert.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import app.model.Config
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.UserAlert

interface SubscriptionActions {
    fun onPackageSelected(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        alert: UserAlert?
    )

    fun onPackagesLoaded(
        packagesAndSubscriptionVO: PackageAndSubscription,
        configVO: Config
    )

    fun onPackageAdded(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        alert: UserAlert?
    )

    /**
     * Switch and replace take two packages: the new one first, then the original.
     */
    fun onPackageSwitched(
        packageAndSubscriptionVO: PackageAndSubscription,
        originalPackageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        alert: UserAlert?
    )

    fun onPackageReplaced(
        packageAndSubscriptionVO: PackageAndSubscription,
        originalPackageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        alert: UserAlert?
    )
}
