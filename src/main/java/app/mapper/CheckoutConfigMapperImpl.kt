package app.mapper

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One scoped instance that holds the injected PriceMapper.
 */
@Singleton
class CheckoutConfigMapperImpl @Inject constructor(
    private val priceMapper: PriceMapper
) : CheckoutConfigMapper
