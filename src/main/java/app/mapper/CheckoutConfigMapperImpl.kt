package app.mapper

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One scoped instance that holds the injected PriceMapper2.
 */
@Singleton
class CheckoutConfigMapperImpl @Inject constructor(
    private val priceMapper: PriceMapper2
) : CheckoutConfigMapper
