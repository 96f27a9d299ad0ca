package billing

/**
 * The store app found on the device, as StoreDetector.detectStore reports it.
 */
typealias DeviceStore = app.payment.StoreType
