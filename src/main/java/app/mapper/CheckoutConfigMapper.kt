package app.mapper

/**
 * Checkout configuration mapper; implemented by CheckoutConfigMapperImpl.
 */
interface CheckoutConfigMapper
