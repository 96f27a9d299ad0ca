/*
 * Injected singleton CheckoutMapper that holds an offer mapper and a package configuration mapper.
 */
package app.mapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfferCheckoutMapper @Inject constructor(
    private val offerMapper: CheckoutOfferMapper,
    private val checkoutPackageMapper: CheckoutConfigMapper
) : CheckoutMapper
