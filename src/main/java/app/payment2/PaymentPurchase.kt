/*
 * Wraps a store purchase whose type is unknown until runtime. Each property checks the type to see
 * whether it holds a Google Play Billing Purchase or an Amazon IAP Receipt. The sku, order id and
 * token come from the store object itself. Price, marketplace and downgrade sku come from the aux
 * values given at construction, and so does the user id for Amazon. Any other object, including
 * null, makes every property return null, so callers must handle null even when aux values were
 * supplied.
 */
package app.payment2

data class PaymentPurchase(
    private val purchase: Any?,
    val auxUserId: String? = null,
    val auxPrice: String? = null,
    private val auxMarketplace: String? = null,
    private val auxDowngradeSku: String? = null
) {

    /**
     * The aux value is returned only when the wrapped object is a known store type. A
     * PaymentPurchase built around null therefore hides a downgrade sku, marketplace or price even
     * if one was passed in.
     */
    val downgradeSku: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> auxDowngradeSku
            is com.amazon.device.iap.model.Receipt -> auxDowngradeSku
            else -> null
        }

    val sku: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> purchase.getProducts()[0]
            is com.amazon.device.iap.model.Receipt -> purchase.termSku
            else -> null
        }

    val marketplace: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> auxMarketplace
            is com.amazon.device.iap.model.Receipt -> auxMarketplace
            else -> null
        }

    val orderId: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> purchase.getOrderId()
            is com.amazon.device.iap.model.Receipt -> purchase.receiptId
            else -> null
        }

    val purchasePrice: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> auxPrice
            is com.amazon.device.iap.model.Receipt -> auxPrice
            else -> null
        }

    /**
     * For Google this is the purchase token, not the order id. For Amazon it equals orderId,
     * because both read the receipt id.
     */
    val receiptId2: String?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> purchase.getPurchaseToken()
            is com.amazon.device.iap.model.Receipt -> purchase.receiptId
            else -> null
        }

    val storeType: StoreType?
        get() = when (purchase) {
            is com.android.billingclient.api.Purchase -> StoreType.GOOGLE
            is com.amazon.device.iap.model.Receipt -> StoreType.AMAZON
            else -> null
        }

    /**
     * On Google the safe call yields null when the purchase carries no account identifiers. On
     * Amazon the value is whatever aux user id was passed in.
     */
    val accountId: String?
        get() {
            return when (purchase) {
                is com.android.billingclient.api.Purchase -> purchase.getAccountIdentifiers()?.getObfuscatedAccountId()
                is com.amazon.device.iap.model.Receipt -> auxUserId
                else -> null
            }
        }

    /**
     * The store account of the buyer; for Amazon the aux user id.
     */
    val userId: String?
        get() = accountId

    val price: String?
        get() = purchasePrice

    companion object {
        /**
         * The stores pass the aux values as userId, price, marketPlace and downgradeSku.
         */
        operator fun invoke(
            purchase: Any?,
            userId: String? = null,
            price: String? = null,
            marketPlace: String? = null,
            downgradeSku: String? = null
        ) = PaymentPurchase(purchase, userId, price, marketPlace, downgradeSku)
    }
}
