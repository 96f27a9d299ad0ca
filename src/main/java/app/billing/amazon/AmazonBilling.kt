/*
 * Connects the shared payment use case to the Amazon in-app purchasing SDK, which answers every
 * request later through the PurchasingListener callbacks implemented here. create registers the
 * listener and asks for user data. A successful onUserDataResponse stores it and starts the paged
 * purchase-updates query, whose receipts fill the owned products before LOAD_PURCHASES_OK is
 * emitted. setProductKeys loads the catalog into the buy subscriptions. replaceProduct checks
 * ownership before emitting a buy config, startPurchase records a pending validation and launches
 * the purchase, and acknowledgePurchase fulfils the receipt and drops its validation.
 */
package app.billing.amazon

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.payment.prefs.PaymentPreferences
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentFlow
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode.*
import app.payment2.PaymentValidation
import app.payment2.PurchaseChangeType
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.internal.model.ReceiptBuilder
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserData
import com.amazon.device.iap.model.UserDataResponse
import com.velrilix.payment.usecase.BasePaymentUseCase
import logging.Logger2
import java.util.Date
import javax.inject.Inject

/**
 * Here the inherited products collection holds Receipts (owned purchases) and items holds Products
 * (the catalog), matching the type arguments passed to the base use case.
 */
@SuppressLint("BinaryOperationInTimber")
class AmazonBilling @Inject constructor(
    context: Context,
    sharedPreferenceManager: PaymentPreferences

) : BasePaymentUseCase<Product, Product, Receipt>(context, sharedPreferenceManager), PurchasingListener {
    /**
     * Set only by a successful onUserDataResponse; until then launchPurchaseFlow fails on the !!
     * and filterByUserId compares against null.
     */
    private var userData: UserData? = null

    /**
     * canBuySku emits its own error before returning false, so this method only adds the
     * incompatible-product and crossgrade checks on top.
     */
    private fun validatePurchase(newProductKey: String, oldProductKey: String?) {
        if (!canBuySku(newProductKey)) {
            return
        }
        when {
            // Applies only to a first purchase (no old key); a crossgrade request skips this check
            // and goes to the next branch.
            oldProductKey == null && hasIncompatibleProduct(newProductKey) -> emitResult(PaymentResult(ALREADY_OWNED_ERROR, "Ya dispone de la suscripción contratada en Play Store",
                flow = PaymentFlow.BUY_CONFIG
            )
            )
            // A crossgrade request is refused unless the old SKU is both in productKeys and among
            // the owned receipts.
            oldProductKey != null && !canCrossgrade(productKeys, products, oldProductKey) -> {
                emitResult(PaymentResult(NOT_SUBSCRIPTION_OWNED_ERROR, "No dispone de la suscripción contratada para hacer crossgrade",
                    flow = PaymentFlow.BUY_CONFIG
                )
                )
            }
            else -> buySku(newProductKey, oldProductKey)
        }
    }

    /**
     * receiptId is left empty because no receipt exists yet; applyReceiptToValidations fills it
     * later from a matching owned receipt.
     */
    private fun createPaymentValidation(
        userData: UserData,
        productData: Product,
        userId: String
    ): PaymentValidation {
        return PaymentValidation(
            amazonUserId = userData.userId,
            receiptId = "",
            price = productData.price,
            marketPlace = userData.marketplace,
            userId = userId,
            sku = productData.sku
        )
    }

    /**
     * Merges the current purchases with the given receipts.
     *
     * Only take into account the purchases that are not canceled.
     *
     * @param purchases List of purchases that the user has
     * @return List of active purchases
     */
    private fun filterActiveReceipts(purchases: List<Receipt>): List<Receipt> {
        // toMutableSet keeps insertion order, so the result is the current products followed by
        // the new non-canceled receipts, with receipts equal to ones already present dropped; e.g.
        // current [A] and page [A, B canceled, C] give [A, C].
        return products.toMutableSet().apply {
            addAll(purchases.filterNot(Receipt::isCanceled))
        }.toList()
    }

    private fun viewAppstoreSubscriptions(upgradeSkuFrom: String?) {
        Logger2.log.tag(TAG).i("Viewing subscriptions on the Amazon Appstore")
        openUrl(upgradeSkuFrom, "amzn://apps/android", "amzn://apps/android?p=%s&package=%s")
    }

    private fun openSubscriptionsPage(upgradeSkuFrom: String?) {
        // startActivity throws when nothing on the device handles the amzn scheme, which sends
        // control to the web URL fallback; only if that also throws is a load error emitted.
        try {
            viewAppstoreSubscriptions(upgradeSkuFrom)
        } catch (e: Throwable) {
            try {
                openAmazonWebsite(upgradeSkuFrom)
            } catch (e: Exception) {
                emitLoadError(e)
            }
        }
    }

    private fun openUrl(
        upgradeSkuFrom: String?,
        android: String,
        openSubscriptionsMarketPremium: String
    ) {
        // upgradeSkuFrom chooses between the generic page (null) and the SKU-specific format
        // string; the format must contain exactly two %s slots.
        val intent = Intent(Intent.ACTION_VIEW)
        val urlString = if (upgradeSkuFrom == null) {
            // Open the generic Manage Subscriptions page
            android
        } else {
            String.format(openSubscriptionsMarketPremium, upgradeSkuFrom, context.packageName)
        }
        intent.data = Uri.parse(urlString)
        context.startActivity(intent)
    }

    private fun openAmazonWebsite(upgradeSkuFrom: String?) {
        Logger2.log.tag(TAG).i("Viewing subscriptions on the Amazon Website")
        openUrl(
            upgradeSkuFrom,
            "http://www.amazon.com/gp/mas/dl/android",
            "http://www.amazon.com/gp/mas/dl/android?p=%s&package=%s"
        )
    }



    /**
     * Any exception here, including the !! on a null product or null user id, is caught below and
     * turned into UNKNOWN_ERROR, so the caller always gets exactly one result for the purchase.
     */
    private fun handlePurchaseReceipt(receipt: Receipt, userData: UserData, product: Product?) {
        try {
            val isCanceled = receipt.isCanceled
            if (isCanceled) {
                emitResult(PaymentResult(NOT_AVAILABLE_ERROR, "Purchase is expired or canceled",
                    flow = PaymentFlow.BUY_PURCHASE
                ))
            } else {

                // Stores a validation that already carries the receipt id, unlike the pending one
                // added by launchPurchaseFlow.
                addValidation(
                    PaymentValidation(
                        amazonUserId = userData.userId,
                        receiptId = receipt.receiptId,
                        price = product!!.price,
                        marketPlace = userData.marketplace,
                        userId = getUserId()!!,
                        sku = product.sku
                    )
                )
                // The emitted purchase carries the Amazon user id from the response, while the
                // validation above also records the app user id from getUserId.
                val result = PaymentResult(
                    code = BUY_PURCHASE_OK,
                    params = listOf(
                        PaymentPurchase(
                            purchase = receipt,
                            userId = userData.userId,
                            price = product.price,
                            marketPlace = userData.marketplace
                        )
                    ),
                    flow = PaymentFlow.BUY_PURCHASE
                )

                emitResult(result)

            }

        } catch (e: Throwable) {
            Logger2.log.tag(TAG).e(e)
            emitResult(PaymentResult(UNKNOWN_ERROR, "Purchase cannot be completed, please retry",
                flow = PaymentFlow.BUY_PURCHASE
            ))
        }
    }





    /**
     * The listener must be registered before any PurchasingService request, otherwise the response
     * callbacks would not reach this instance.
     */
    private fun registerPurchasingListener() {
        Logger2.log.tag(TAG).d("IAP Amazon: register Listener")
        PurchasingService.registerListener(context, this)
        loadUserData()
    }

    /**
     * Returns true if the old SKU is owned on the device and registered with the server.
     *
     * @param upgradeSourceSku The SKU that the user is upgrading. In subscription upgrade
     * language, this is the /source/ of the upgrade.
     * @return Whether the old SKU can be replaced.
     */
    private fun canCrossgrade(
        skus: List<String>,
        purchases: List<Receipt>,
        upgradeSourceSku: String?
    ): Boolean {
        // CASE NEW
        if (upgradeSourceSku == null) {
            return false
        }

        // Cases: null source gives false; not owned on device gives false and logs an error; owned
        // and listed in skus gives true; owned but not listed gives false, so the purchase
        // proceeds as a new one.
        val isOldSkuOnServer = containsSku(skus, upgradeSourceSku)
        val isOldSkuOnDevice = containsPaymentProduct(
            purchases, upgradeSourceSku
        )

        val canCrossgrade: Boolean
        if (!isOldSkuOnDevice) {
            canCrossgrade = false
            Logger2.log.tag(TAG).e("You cannot replace a SKU that is NOT already owned: $upgradeSourceSku. This is an error in the application trying to use Amazon Billing.")
        } else if (isOldSkuOnServer) {
            canCrossgrade = true
        } else {
            canCrossgrade = false
            Logger2.log.tag(TAG).i("Refusing to replace the old SKU because it is not registered with the server. Instead just buy the new SKU as an original purchase. The old SKU might already be owned by a different app account, and we should not transfer the subscription without user permission.")
        }
        return canCrossgrade
    }

    private fun loadUserData() {
        Logger2.log.tag(TAG).d("Load UserData")
        PurchasingService.getUserData()
    }

    /**
     * Called once user data is stored, so the purchase query runs with a known Amazon user.
     */
    fun onUserReady() {
        queryPurchases()
    }

    /**
     * Repeats the three ownership checks of canBuySku, but here a failing case only logs and
     * returns without emitting a result.
     */
    private fun buySku(newProductKey: String, oldProductKey: String?) {
        val isSkuOnServer = containsSku(getUserProducts(), newProductKey)
        val isSkuOnDevice = containsPaymentProduct(products, newProductKey)
        Logger2.log.tag(TAG)
            .d("$newProductKey - isSkuOnServer: $isSkuOnServer, isSkuOnDevice: $isSkuOnDevice")

        if (isSkuOnDevice && isSkuOnServer) {
            Logger2.log.tag(TAG)
                .e("You cannot buy a SKU that is already owned: $newProductKey. This is an error in the application trying to use IAP.")
            return
        }

        if (isSkuOnDevice && !isSkuOnServer) {
            Logger2.log.tag(TAG)
                .e("The IAP Library APIs indicate thatthis SKU is already owned, but the purchase token is not registered with the server. There might be an issue registering the purchase token.")
            return
        }

        if (!isSkuOnDevice && isSkuOnServer) {
            Logger2.log.tag(TAG)
                .w(
                    "WHOA! The server says that the user already owns this item: " + newProductKey + ". " +
                            "This could be from another Amazon account. You should warn the user that they are trying to buy something from Amazon " +
                            "that they might already have access to from another purchase, possibly from a different Amazon account on another device.\n" +
                            "You can choose to block this purchase.\n" +
                            "If you are able to cancel the existing subscription on the server, you should allow the user to subscribe with Amazon, " +
                            "and then cancel the subscription after this new subscription is complete. This will allow the user to seamlessly " +
                            "transition their payment method from an existing payment method to this Amazon account."
                )
            return
        }

        // It's a crossgrade if the user owns the old SKU and it is registered with the server
        val upgradeSkuFrom =
            if (canCrossgrade(productKeys, products, oldProductKey)) oldProductKey else null
        // upgradeSkuFrom only selects which case is logged; all three cases continue to the same
        // catalog lookup and buy config.
        if (newProductKey == oldProductKey) {
            // CASE 1: User is trying to re-subscribe.
            Logger2.log.tag(TAG).i("Billing Re-subscribe.")
        } else if (upgradeSkuFrom != null) {
            // CASE 2: Upgrade/downgrade terminology in Amazon is crossgrades.
            Logger2.log.tag(TAG).i("Billing Cross grade!")
        } else {
            // CASE 3: Regular billing
            Logger2.log.tag(TAG).i("Billing Regular purchase.")
        }

        // The SKU must exist in the loaded catalog (items); if product data has not arrived yet
        // this lookup fails and NOT_AVAILABLE_ERROR is emitted.
        val skuDetails1 = findProductBySku(items, newProductKey)
        if (skuDetails1 == null) {
            Logger2.log.tag(TAG).i("Billing Could not find SkuDetails to make purchase.")
            emitResult(PaymentResult(NOT_AVAILABLE_ERROR, flow = PaymentFlow.BUY_CONFIG))
            return
        }
        emitBuyConfig(skuDetails1)
    }

    private fun queryPurchases() {
        Logger2.log.tag(TAG).d("queryPurchases: IAP Amazon")
        // Owned products are cleared first, because onPurchaseUpdatesResponse adds each page to
        // them and would otherwise keep stale receipts.
        setPaymentProducts(emptyList());
        // true asks the SDK for purchase updates from the beginning rather than only since the
        // last query.
        PurchasingService.getPurchaseUpdates(true)
    }

    private fun querySkuDetails() {
        Logger2.log.tag(TAG).d("querySkuDetails")
        // Duplicates in productKeys collapse in the set, so each SKU is requested once; the
        // catalog arrives in onProductDataResponse.
        val skuList = productKeys.toSet()
        Logger2.log.tag(TAG).i("getProductData")
        PurchasingService.getProductData(skuList)
    }

    /**
     * Outcome by ownership: on device and server gives UNKNOWN_ERROR, device only gives
     * ALREADY_OWNED_ERROR, server only gives UNKNOWN_ERROR; only a SKU on neither returns true
     * with nothing emitted.
     */
    private fun canBuySku(newProductKey: String): Boolean {

        // Check if the SKU is on the Amazon server so that the user doesn't buy a
        // product where the token/receipt is not stored on the server
        val isSkuOnServer: Boolean = containsSku(
            getUserProducts(),
            newProductKey
        )
        val isSkuOnDevice: Boolean = containsPaymentProduct(
            products,
            newProductKey
        )

        Logger2.log.tag(TAG)
            .d("$newProductKey - isSkuOnServer: $isSkuOnServer, isSkuOnDevice: $isSkuOnDevice")
        if (isSkuOnDevice && isSkuOnServer) {
            Logger2.log.tag(TAG)
                .e("You cannot buy a SKU that is already owned: $newProductKey. This is an error in the application trying to use Amazon Billing.")
            emitResult(PaymentResult(UNKNOWN_ERROR, "Suscripción ya contratada, no puede volver a comprarla",
                flow = PaymentFlow.BUY_CONFIG
            ))
            return false
        }
        if (isSkuOnDevice && !isSkuOnServer) {
            Logger2.log.tag(TAG)
                .e("The Amazon Billing Library APIs indicate thatthis SKU is already owned, but the purchase token is not registered with the server. There might be an issue registering the purchase token.")
            emitResult(PaymentResult(ALREADY_OWNED_ERROR, "Ya dispone de la suscripción contratada en Amazon",
                flow = PaymentFlow.BUY_CONFIG
            ))
            return false
        }
        if (!isSkuOnDevice && isSkuOnServer) {
            Logger2.log.tag(TAG)
                .w(
                    "WHOA! The server says that the user already owns this item: " + newProductKey + ". " +
                            "This could be from another Amazon account. You should warn the user that they are trying to buy something from Amazon " +
                            "that they might already have access to from another purchase, possibly from a different Amazon account on another device.\n" +
                            "You can choose to block this purchase.\n" +
                            "If you are able to cancel the existing subscription on the server, you should allow the user to subscribe with Amazon, " +
                            "and then cancel the subscription after this new subscription is complete. This will allow the user to seamlessly " +
                            "transition their payment method from an existing payment method to this Amazon account."
                )
            emitResult(PaymentResult(UNKNOWN_ERROR, "Dispone de la suscripción contratada pero no por Play Store",
                flow = PaymentFlow.BUY_CONFIG
            ))
            return false
        }
        return true
    }

    //Actualiza los PaymentValidation con los recibos obtenidos en onPurchaseUpdatesResponse
    private fun updatePaymentValidations(paymentValidations: List<PaymentValidation>): List<PaymentValidation> {
        // Folds every owned receipt over the list in turn, so a validation takes the id of the
        // first matching receipt in products order.
        var existsValidation = paymentValidations
        products.forEach { receipt: Receipt ->
            existsValidation = applyReceiptToValidations(existsValidation, receipt)
        }
        return existsValidation
    }

    private fun applyReceiptToValidations(
        existsValidation: List<PaymentValidation>,
        receipt: Receipt,
    ): List<PaymentValidation> {
        // Keeps size and order of the input; only validations still lacking a receipt id can
        // change.
        val result = ArrayList<PaymentValidation>(existsValidation.size)
        existsValidation.forEach {
            var item = it
            // Once a receipt id is set the validation is never overwritten by a later receipt;
            // e.g. {sku "m", receiptId ""} with receipt sku "m", id "r1" becomes {sku "m",
            // receiptId "r1"}, and a second receipt "r2" for "m" leaves it as "r1".
            if (item.receiptId.isEmpty()) {
                // Matching on termSku as well lets a receipt for a subscription term fill a
                // validation stored under that term's SKU.
                if (item.sku == receipt.sku || item.sku == receipt.termSku) {
                    item = PaymentValidation(
                        amazonUserId = item.amazonUserId,
                        receiptId = receipt.receiptId,
                        price = item.price,
                        marketPlace = item.marketPlace,
                        userId = item.userId,
                        sku = item.sku
                    )
                }
            }
            result.add(item)
        }
        return result
    }

    override fun startPurchase(activity: FragmentActivity, buyConfig: PaymentBuyConfig) {
        Logger2.log.tag(TAG).d("LAUNCH")
        // Only an Amazon Product is accepted as the buy config; any other type ends the flow with
        // BUY_CONFIG_ERROR.
        when (val skuDetails = buyConfig.buyConfig) {
            is Product -> {
                launchPurchaseFlow(skuDetails)
            }
            else -> {
                emitResult(PaymentResult(BUY_CONFIG_ERROR, "It's not a Amazon Config Class",
                    flow = PaymentFlow.BUY_CONFIG
                ))
            }
        }
    }

    override fun crossGradeProduct(
        newProductKey: String?, productKey: String,
        crossGradeType: PurchaseChangeType?
    ) {
        // Only productKey is used: the user is sent to the Appstore subscriptions page for that
        // SKU, and newProductKey and crossGradeType are ignored.
        openSubscriptionsPage(productKey)
    }


    override fun replaceProduct(
        newProductKey: String, oldProductKey: String?,
        crossGradeType: PurchaseChangeType?
    ) {
        validatePurchase(newProductKey, oldProductKey)
    }

    override fun create() {
        Logger2.log.tag(TAG).d("CREATE")
        // Clears the catalog before registering, so nothing from an earlier session is offered
        // until product data is reloaded.
        setBuySubscriptions(emptyList())
        registerPurchasingListener()
    }

    override fun destroy() {
        Logger2.log.tag(TAG).d("DESTROY")
    }

    override fun setUserProductList(userProducts: List<String>) {
        emitError(PRICE_CHANGED_ERROR, "Not yet implemented", PaymentFlow.PRICE_CHANGED)
    }

    fun launchPurchaseFlow(params: Product) {
        try {
            // Both !! calls throw if user data or the app user id is missing; the catch turns that
            // into BUY_PURCHASE_ERROR and the purchase request is never sent.
            addValidation(createPaymentValidation(userData!!, params, getUserId()!!))
            // The returned RequestId is only logged; the outcome arrives later in
            // onPurchaseResponse.
            val response: RequestId = PurchasingService.purchase(params.sku)
            Logger2.log.tag(TAG).d("launchPurchaseFlow: BillingResponse %s", response)
        } catch (e: Exception) {
            emitError(BUY_PURCHASE_ERROR, "SaveValidationPending error", PaymentFlow.BUY_PURCHASE)
        }
    }

    override fun setProductKeys(list: List<String>) {
        // The superclass call must come first so querySkuDetails reads the new productKeys.
        super.setProductKeys(list)
        querySkuDetails()
    }

    override fun toPaymentProduct(paymentValidation: PaymentValidation): Receipt {
        // Rebuilds a subscription Receipt from a stored validation, using its SKU for both sku and
        // termSku and the current time as purchase date.
        return ReceiptBuilder()
            .setReceiptId(paymentValidation.receiptId)
            .setSku(paymentValidation.sku)
            .setProductType(ProductType.SUBSCRIPTION)
            .setPurchaseDate(Date())
            .setTermSku(paymentValidation.sku)
            .build()
    }

    /**
     * Matches on sku only, not termSku; returns the first match, or null for a null list or no
     * match.
     */
    override fun findPaymentProduct(purchases: List<Receipt>?, sku: String?): Receipt? {
        if (purchases != null) {
            for (purchase in purchases) {
                if (purchase.sku == sku) {
                    return purchase
                }
            }
        }
        return null
    }

    override fun onProductDataResponse(response: ProductDataResponse?) {
        Logger2.log.tag(TAG).apply {
            d("onProductDataResponse: RequestStatus (" + response?.requestStatus + ")")
        }
        when (response?.requestStatus) {
            ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                Logger2.log.tag(TAG).apply {
                    d("onProductDataResponse: successful.  The item data map in this response includes the valid SKUs")
                }
                // Unavailable SKUs are only counted in the log; they are simply absent from
                // productData and so from the buy subscriptions.
                val unavailableSkus: Set<String?> = response.unavailableSkus
                Logger2.log.tag(TAG).apply {
                    d("onProductDataResponse: " + unavailableSkus.size + " unavailable skus")
                }
                // Replaces the whole catalog with the returned products, in the map's value order.
                setBuySubscriptions(response.productData.values.toList())
                emitResult(PaymentResult(LOAD_PRODUCTS_OK, flow = PaymentFlow.LOAD_PRODUCTS))

            }
            ProductDataResponse.RequestStatus.FAILED -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: failed, should retry request")
                emitResult(PaymentResult(NOT_AVAILABLE_ERROR, flow = PaymentFlow.LOAD_PRODUCTS))
            }
            ProductDataResponse.RequestStatus.NOT_SUPPORTED -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: failed, should retry request")
                emitResult(PaymentResult(NOT_SUPPORTED_ERROR, flow = PaymentFlow.LOAD_PRODUCTS))
            }
            null -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: null, should retry request")
                emitResult(PaymentResult(UNKNOWN_ERROR, flow = PaymentFlow.LOAD_PRODUCTS))
            }
        }
    }

    override fun onPurchaseResponse(response: PurchaseResponse?) {
        Logger2.log.tag(TAG).apply {
            d(
                "onPurchaseResponse: requestId (" + response?.requestId.toString() +
                        ") userId (" + response?.userData?.userId +
                        ") purchaseRequestStatus (" + response?.requestStatus + ")"
            )
        }
        when (response?.requestStatus) {
            PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                // The product is looked up by termSku; if it is not in the catalog,
                // handlePurchaseReceipt gets null and ends in UNKNOWN_ERROR unless the receipt is
                // canceled.
                val purchaseReceipt = response.receipt
                Logger2.log.tag(TAG).d("onPurchaseResponse: receipt json:" + purchaseReceipt.toJSON())
                val userData = response.userData
                handlePurchaseReceipt(
                    purchaseReceipt,
                    userData,
                    findProductBySku(items, purchaseReceipt.termSku)
                )


            }
            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                Logger2.log.tag(TAG)
                    .i("onPurchaseResponse: already purchased, you should verify the subscription purchase on your side and make sure the purchase was granted to customer")
                emitResult(PaymentResult(ALREADY_OWNED_ERROR, "already purchased", flow = PaymentFlow.BUY_PURCHASE))
            }
            PurchaseResponse.RequestStatus.INVALID_SKU -> {
                Logger2.log.tag(TAG)
                    .d("onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.")
                emitResult(PaymentResult(NOT_AVAILABLE_ERROR, "invalid SKU", flow = PaymentFlow.BUY_PURCHASE))
            }
            // A FAILED response without a receipt is reported as a user cancellation, with a
            // receipt as NOT_AVAILABLE_ERROR naming its termSku.
            PurchaseResponse.RequestStatus.FAILED ->  {
                val receipt: Receipt? = response.receipt
                if(receipt != null) {
                    Logger2.log.tag(TAG).d("onPurchaseResponse: failed so remove purchase request from local storage")
                    emitResult(PaymentResult(NOT_AVAILABLE_ERROR, "Failed purchase ${receipt.termSku}", flow = PaymentFlow.BUY_PURCHASE))
                } else {
                    Logger2.log.tag(TAG).d("onPurchaseResponse: failed == USER CANCELED")
                    emitResult(PaymentResult(USER_CANCELED, "User cancel purchase", flow = PaymentFlow.BUY_PURCHASE))
                }

            }
            PurchaseResponse.RequestStatus.NOT_SUPPORTED -> {
                Logger2.log.tag(TAG)
                    .d("onPurchaseResponse: not supported so remove purchase request from local storage")
                val receipt: Receipt? = response.receipt
                emitResult(PaymentResult(NOT_SUPPORTED_ERROR, "Not supported purchase ${receipt?.termSku}", flow = PaymentFlow.BUY_PURCHASE))

            }

            else -> {}
        }
    }

    override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse?) {
        Logger2.log.tag(TAG).apply {
            d(
                "onPurchaseUpdatesResponse: requestId (" + response?.requestId +
                        ") purchaseUpdatesResponseStatus (" + response?.requestStatus +
                        ") userId (" + response?.userData?.userId + ")"
            )
        }
        when (response?.requestStatus) {
            PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                Logger2.log.tag(TAG)
                    .d("onPurchaseUpdatesResponse: receipts (${response.receipts}) hasMore (${response.hasMore()})")

                // Each page adds its active receipts; with more pages pending, false asks for the
                // next page, and LOAD_PURCHASES_OK is emitted only after the last one, e.g. two
                // pages add twice and emit once.
                if(response.hasMore()) {
                    addPaymentProducts(filterActiveReceipts(response.receipts));
                    PurchasingService.getPurchaseUpdates(false)
                } else {
                    addPaymentProducts(filterActiveReceipts(response.receipts));
                    emitResult(PaymentResult(LOAD_PURCHASES_OK, "Purchase Update OK", flow = PaymentFlow.LOAD_PURCHASES))

                }
            }

            PurchaseUpdatesResponse.RequestStatus.FAILED -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: failed, should retry request")
                emitResult(PaymentResult(NOT_AVAILABLE_ERROR, flow = PaymentFlow.LOAD_PURCHASES))
            }

            PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: not supported, should retry request")
                emitResult(PaymentResult(NOT_SUPPORTED_ERROR, flow = PaymentFlow.LOAD_PURCHASES))
            }

            null -> {
                Logger2.log.tag(TAG).d("onProductDataResponse: response null, should retry request")
                emitResult(PaymentResult(UNKNOWN_ERROR, flow = PaymentFlow.LOAD_PURCHASES))
            }
        }
    }

    override fun onUserDataResponse(response: UserDataResponse?) {
        Logger2.log.tag(TAG).apply {
            d("User Data Response %s", response?.requestStatus)
        }
        when (response?.requestStatus) {
            UserDataResponse.RequestStatus.SUCCESSFUL -> {
                // userData is stored before onUserReady so the purchase query and later validation
                // filtering see the current user.
                userData = response.userData
                emitResult(PaymentResult(LOAD_PAYMENT_OK, "Get User Data loading", flow = PaymentFlow.LOAD_PAYMENT))
                onUserReady()
            }

            UserDataResponse.RequestStatus.NOT_SUPPORTED -> {
                emitError(NOT_SUPPORTED_ERROR, "Get User Data not supported", PaymentFlow.LOAD_PAYMENT)
            }

            UserDataResponse.RequestStatus.FAILED -> {
                emitError(LOAD_PAYMENT_ERROR, "Get User Data Failed", PaymentFlow.LOAD_PAYMENT)
            }

            else -> {
                emitError(UNKNOWN_ERROR, "Get User Data null", PaymentFlow.LOAD_PAYMENT)
            }
        }
    }

    override fun acknowledgePurchase(purchaseToken: String) {
        Logger2.log.tag(TAG).d("confirmationPurchase")
        // The purchase token is the Amazon receipt id; it is reported as fulfilled and used as the
        // key to remove the stored validation.
        PurchasingService.notifyFulfillment(purchaseToken, FulfillmentResult.FULFILLED);
        removeValidation(purchaseToken)
        emitResult(PaymentResult(VALIDATION_PURCHASE_OK, "Purchase is confirmed", flow = PaymentFlow.VALIDATION_PURCHASE))
    }

    /**
     * Returns the first catalog product with exactly this SKU, or null for a null list or no
     * match.
     */
    protected fun findProductBySku(list: List<Product>?, sku: String): Product? {
        if (list != null) {
            for (item in list) {
                if (item.sku == sku) {
                    return item
                }
            }
        }
        return null
    }

    override fun filterByUserId(paymentValidations: List<PaymentValidation>): List<PaymentValidation> {
        return super.filterByUserId(paymentValidations)
            .filter {
                // Keeps only validations for the current Amazon user and marketplace after the
                // base filter, then fills any missing receipt ids from owned receipts; before user
                // data arrives both sides compare against null.
                it.amazonUserId == userData?.userId &&
                        it.marketPlace == userData?.marketplace
            }.let { listFilter -> updatePaymentValidations(listFilter) }

    }

    companion object {
        /**
         * Uses the fully qualified class name as the log tag for every message from this class.
         */
        private val TAG: String = AmazonBilling::class.java.name
    }
}
