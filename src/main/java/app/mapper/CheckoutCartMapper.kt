package app.mapper

/**
 * Checkout cart mapper; implemented by CheckoutCartMapperImpl.
 */
interface CheckoutCartMapper
