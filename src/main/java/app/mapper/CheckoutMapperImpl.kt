/*
 * Singleton CheckoutMapper implementation that holds an injected CheckoutConfigMapper.
 */
package app.mapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckoutMapperImpl @Inject constructor(
    private val checkoutConfigMapper: CheckoutConfigMapper
) : CheckoutMapper
