/*
 * Injected singleton CheckoutCartMapper whose only dependency is a CheckoutMapper.
 */
package app.mapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckoutCartMapperImpl @Inject constructor(
    private val checkoutPageCartMapper: CheckoutMapper
) : CheckoutCartMapper
