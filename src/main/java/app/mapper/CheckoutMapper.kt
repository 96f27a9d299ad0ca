package app.mapper

/**
 * Checkout page mapper; implemented by OfferCheckoutMapper and CheckoutMapperImpl.
 */
interface CheckoutMapper
