/*
 * Adapts the Google Play Billing client to the shared payment use case, with this one object
 * registered as the listener for every asynchronous billing callback. A successful setup in
 * onBillingSetupFinished, or a client that is already ready, emits LOAD_PAYMENT_OK and queries
 * subscription purchases; onQueryPurchasesResponse then stores them for the ownership checks.
 * setProductKeys queries subscription details, which onProductDetailsResponse stores so
 * launchPurchaseFlow can find a product and its offer token. replaceProduct and crossGradeProduct
 * check ownership, build BillingFlowParams and hand them out through emitBuyConfig; startPurchase
 * launches them, and onPurchasesUpdated maps the outcome to PaymentResult codes, sending
 * successful purchases through processPurchases. create must run first: the query, launch and
 * acknowledge calls do nothing while billingClient is null.
 */
package billing

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.payment.prefs.PaymentPreferences
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentFlow.*
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode.*
import app.payment2.PaymentValidation
import app.payment2.PurchaseChangeType
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.velrilix.payment.usecase.BasePaymentUseCase
import logging.Logger2
import org.json.JSONObject
import javax.inject.Inject

/**
 * Payment use case backed by the Google Play Billing library.
 */
@SuppressLint("BinaryOperationInTimber")
class GooglePlayBilling @Inject constructor(
    context: Context,
    sharedPreferenceManager: PaymentPreferences
) : BasePaymentUseCase<ProductDetails, BillingFlowParams, Purchase>(context, sharedPreferenceManager),
    PurchasesUpdatedListener,
    BillingClientStateListener,
    PurchasesResponseListener,
    AcknowledgePurchaseResponseListener,
    ProductDetailsResponseListener {

    /**
     * Built by connectBillingClient and kept after destroy. It stays null until create runs, and
     * every use goes through ?., so queries, launches and acknowledgements made before then do
     * nothing and report nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only when a DOWNGRADE crossgrade is built, as (old SKU, new SKU). processPurchases
     * attaches the second element to the purchases it emits and then clears the field. Only the OK
     * path of onPurchasesUpdated reaches that reset, so a canceled or failed downgrade leaves the
     * pair in place for the next successful update.
     */
    private var pendingSkuChange: Pair<String, String>? = null

    /**
     * Create & init billingClient library
     */
    override fun create() {
        Logger2.tag(logTag).debug("CREATE")
        // Clears the stored product details before connecting. In this class, only
        // onProductDetailsResponse sets them again.
        setBuySubscriptions(emptyList())
        // Either starts an asynchronous connection, whose result arrives in
        // onBillingSetupFinished, or, when the client is already ready, emits LOAD_PAYMENT_OK and
        // queries purchases at once.
        connectBillingClient()
    }

    /**
     * Verificar si el usuario ya dispone del producto comprado
     */
    override fun setUserProductList(userProducts: List<String>) {
        // Each user product key is matched against the held purchases by order id, as
        // findPurchaseForProduct does, and keys with no match are dropped. Example: for keys [k1,
        // k2], where only k2 contains a purchase's order id, the result is a one-element list.
        val paymentProducts = userProducts
            .mapNotNull { findPurchaseForProduct(it) }

        // An empty input list, or one in which no key matches, ends in CHECK_USER_PRODUCT_ERROR. A
        // single match is enough for the OK result.
        if (paymentProducts.isEmpty()) {
            Logger2.tag(logTag).debug("checkUserPurchaseSubscription KO")
            emitError(CHECK_USER_PRODUCT_ERROR, null, CHECK_USER_PRODUCT)
        } else {
            Logger2.tag(logTag).debug("checkUserPurchaseSubscription OK: $paymentProducts")
            emitResult(
                PaymentResult(
                    code = CHECK_USER_PRODUCT_OK,
                    params = paymentProducts.map { PaymentPurchase(it) },
                    flow = CHECK_USER_PRODUCT
                )
            )
        }
    }

    /**
     * Destroy & end billingClient library
     */
    override fun destroy() {
        Logger2.tag(logTag).debug("DESTROY")
        // Only a ready client is ended; a client that is still connecting or is disconnected is
        // left alone. The field keeps its reference in every case, so a later connectBillingClient
        // sees isReady false and builds a new client.
        billingClient?.takeIf { it.isReady }?.let {
            Logger2.tag(logTag)
                .debug("BillingClient can only be used once -- closing connection")
            it.endConnection()
        }
    }

    /**
     * =============================================== Setup Billing Client
     * ===============================================
     */
    private fun connectBillingClient() {
        // Skip the connection if the connection is already established.
        if (billingClient?.isReady != true) {
            // A new client is built whenever the current one is null or not ready, replacing any
            // earlier instance. This object is registered as the PurchasesUpdatedListener, so the
            // results of launchBillingFlow arrive in onPurchasesUpdated.
            billingClient =
                BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
            Logger2.tag(logTag).debug("BillingClient: Start connection...")
            // This object is also the state listener, so the outcome arrives in
            // onBillingSetupFinished and a later loss of the service arrives in
            // onBillingServiceDisconnected.
            billingClient?.startConnection(this)
        } else {
            // On the already-connected path, this emits the same code and flow that
            // onBillingSetupFinished emits after a fresh connection, then queries purchases.
            // Callers therefore see the same sequence on both paths.
            emitResult(
                PaymentResult(
                    code = LOAD_PAYMENT_OK,
                    message = "billingClient is Ready",
                    flow = LOAD_PAYMENT
                )
            )
            onBillingReady()
        }
    }

    /**
     * Receives the result from [BillingClient.launchBillingFlow].<br></br>
     * <br></br>
     * Store the updated list of of items purchased.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger2.tag(logTag).debug(
            "onPurchasesUpdated %d, %s",
            responseCode,
            debugMessage
        )

        // Codes follow the library's BillingResponseCode values. -3 (service timeout), -1 (service
        // disconnected) and 2 (service unavailable) become NOT_AVAILABLE_ERROR. -2 (feature not
        // supported), 3 (billing unavailable) and 4 (item unavailable) become NOT_SUPPORTED_ERROR.
        // The when has no else branch, so a code not listed here emits nothing at all.
        when (responseCode) {
            -1, -3, 2 -> emitResult(
                PaymentResult(
                    code = NOT_AVAILABLE_ERROR,
                    message = debugMessage.takeIf { it.isNotBlank() } ?: "Service unavailable",
                    flow = BUY_PURCHASE
                )
            )
            -2, 3, 4 -> {
                Logger2.tag(logTag).info(
                    "onPurchasesUpdated: Not available error in purchase - $debugMessage"
                )
                emitResult(
                    PaymentResult(
                        code = NOT_SUPPORTED_ERROR,
                        message = debugMessage.takeIf { it.isNotBlank() } ?: "Generic error in purchase",
                        flow = BUY_PURCHASE
                    )
                )
            }
            // OK: both a null and a non-null list go to processPurchases. A null list becomes an
            // empty params list in BUY_PURCHASE_OK, so a success is still reported.
            0 -> {
                Logger2.tag(logTag).debug(purchases.toString())
                if (purchases == null) {
                    // If responseCode is BILLING_RESPONSE_OK, the purchases that
                    // were acceptedare reported through the onPurchasesUpdated().
                    Logger2.tag(logTag).debug(
                        "onPurchasesUpdated: null purchase list"
                    )
                    processPurchases(null)
                } else {
                    // Transaction was successful.
                    processPurchases(purchases)
                }
            }
            1 -> {
                // If the user press the back button during the buy flow
                // or cancel the dialog, the indicated responseCode is BILLING_RESPONSE_RESULT_USER_CANCELED.
                Logger2.tag(logTag).info(
                    "onPurchasesUpdated: User canceled the purchase"
                )
                emitResult(
                    PaymentResult(
                        code = USER_CANCELED,
                        message = "The user canceled purchase",
                        flow = BUY_PURCHASE
                    )
                )
            }
            5 -> {
                // Developer error means that Google Play does not recognize the configuration.
                // If you are just getting started, make sure you have configured the
                // application correctly in the Google Play Console.
                // The SKU product ID must match and the APK you are using must be signed with release keys.
                Logger2.tag(logTag).error(
                    "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                )
                // Developer error (5) becomes NOT_AVAILABLE_ERROR here, while
                // onProductDetailsResponse reports the same code as UNKNOWN_ERROR.
                emitResult(
                    PaymentResult(
                        code = NOT_AVAILABLE_ERROR,
                        message = "Google Play does not recognize the configuration",
                        flow = BUY_PURCHASE
                    )
                )
            }
            // 6 is the generic ERROR and 8 is ITEM_NOT_OWNED. Both use the library's debug message
            // when it is not blank, and otherwise fall back to a fixed text.
            6, 8 -> {
                Logger2.tag(logTag).info(
                    "onPurchasesUpdated: Generic error in purchase - $debugMessage"
                )
                emitResult(
                    PaymentResult(
                        code = UNKNOWN_ERROR,
                        message = debugMessage.takeIf { it.isNotBlank() } ?: "Generic error in purchase",
                        flow = BUY_PURCHASE
                    )
                )
            }
            // ITEM_ALREADY_OWNED
            7 -> {
                // This refusal comes from Play after the flow has started. canBuySku refuses
                // earlier, using the held purchases and the user products.
                Logger2.tag(logTag).info("onPurchasesUpdated: The user already owns this item")
                emitResult(
                    PaymentResult(
                        code = ALREADY_OWNED_ERROR,
                        message = "The user already owns this item",
                        flow = BUY_PURCHASE
                    )
                )
            }
        }
    }

    /**
     * Handles the purchase state and performs the corresponding steps.<br></br>
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        Logger2.tag(logTag).debug(
            "processPurchases: ${purchasesList?.size} purchase(s)"
        )

        // hasPurchasesChanged always returns false, so this early return is never taken and every
        // purchase update is emitted.
        if (hasPurchasesChanged(purchasesList)) {
            Logger2.tag(logTag).debug(
                "processPurchases: Purchase list has not changed"
            )
            return
        }

        // Each purchase is wrapped in a PaymentPurchase that carries the second element of
        // pendingSkuChange, the SKU a deferred downgrade moves to, or null when no downgrade is
        // pending. Example: after a DOWNGRADE from "gold" to "silver", every purchase in this
        // update gets downgradeSku "silver".
        emitResult(
            PaymentResult(
                code = BUY_PURCHASE_OK,
                params = purchasesList?.onEach {
                    Logger2.tag(logTag).debug("processPurchases: $it purchase")
                }?.map { PaymentPurchase(it, downgradeSku = pendingSkuChange?.second) }
                    ?: emptyList(),
                flow = BUY_PURCHASE
            )
        )
        // Cleared after emitting, so the downgrade target is attached to a single purchase update.
        pendingSkuChange = null
    }

    override fun setProductKeys(productKeys: List<String>) {
        // The base implementation runs before the query, and querySkuDetails builds the query from
        // productKeys.
        super.setProductKeys(productKeys)
        querySkuDetails()
    }

    /**
     * In order to make purchases, you need the [ProductDetails] for the item
     * you want to present in your app.
     */
    private fun querySkuDetails() {
        Logger2.tag(logTag).debug("querySkuDetails")

        // Every key is queried as a subscription. Results arrive in onProductDetailsResponse.
        val productDetailsParamsList = productKeys.map { sku: String ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productDetailsParamsList)
            .build()

        Logger2.tag(logTag).info(
            "queryProductDetailsAsync"
        )
        // With no client yet the query is skipped, and no result or error follows. Otherwise the
        // answer comes back in onProductDetailsResponse.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    override fun replaceProduct(
        newProductKey: String,
        oldProductKey: String?,
        crossGradeType: PurchaseChangeType?
    ) {
        // This is the full validation path. newProductKey must pass canBuySku, and a non-null
        // oldProductKey must pass canReplaceSku, before the buy config is built.
        validateAndPurchase(newProductKey, oldProductKey, crossGradeType)
    }

    override fun crossGradeProduct(
        newProductKey: String?,
        productKey: String,
        crossGradeType: PurchaseChangeType?
    ) {
        // With a new key, the current productKey becomes the old SKU to replace; without one,
        // productKey is bought again with no old SKU. Example: ("b", "a") gives newSku b and
        // oldSku a, while (null, "a") gives newSku a and oldSku null, a re-subscribe.
        val newSku = newProductKey ?: productKey
        val oldSku = newProductKey?.let { productKey }
        // Unlike validateAndPurchase, this requires productKey to be found both among the held
        // purchases and in getUserProducts(). When it is not, canReactivateSku emits its own
        // BUY_CONFIG error.
        if (canReactivateSku(productKey)) {
            launchPurchaseFlow(newSku, oldSku, crossGradeType)
        }
    }

    private fun validateAndPurchase(
        newSku: String,
        oldSku: String?,
        crossGradeType: PurchaseChangeType?
    ) {
        // canBuySku emits its own BUY_CONFIG error before returning false, so this return needs no
        // result of its own.
        if (!canBuySku(newSku)) {
            return
        }

        // Si no hay suscripción antigua y ya dispone de ella, no comprar
        if (oldSku == null && hasIncompatibleProduct(newSku)) {
            emitResult(
                PaymentResult(
                    ALREADY_OWNED_ERROR,
                    "Ya dispone de la suscripción contratada en Play Store",
                    flow = BUY_CONFIG
                )
            )
            return
        }

        // Si hay suscripción antigua pero no la puede reemplazar, error
        oldSku?.takeIf { !canReplaceSku(productKeys, products, it) }?.let {
            emitResult(
                PaymentResult(
                    NOT_SUBSCRIPTION_OWNED_ERROR,
                    "No dispone de la suscripción contratada para hacer crossgrade",
                    flow = BUY_CONFIG
                )
            )
            return
        }

        // launchPurchaseFlow runs canReplaceSku again. On this path that check has just passed, so
        // the old SKU is kept for the crossgrade.
        launchPurchaseFlow(newSku, oldSku, crossGradeType)
    }

    /**
     * The old SKU can only be replaced when it is owned on the device
     * and registered with the server.
     */
    private fun canReplaceSku(
        subscriptions: List<String>,
        purchases: List<Purchase>,
        oldSku: String?
    ): Boolean {
        // A null old SKU means there is nothing to replace. launchPurchaseFlow then drops the old
        // SKU and logs a regular purchase.
        if (oldSku == null) {
            return false
        }
        // The old SKU must be found by containsSku in the key list passed as subscriptions
        // (productKeys at both call sites) and by containsPaymentProduct among the purchases. The
        // purchase check is tested first, so when both fail only its error is logged.
        val isSkuOnServer = containsSku(subscriptions, oldSku)
        if (!containsPaymentProduct(purchases, oldSku)) {
            Logger2.tag(logTag).error(
                "You cannot replace a SKU that is NOT already owned: $oldSku." +
                        " This is an error in the application trying to use Google Play Billing."
            )
        } else if (!isSkuOnServer) {
            Logger2.tag(logTag).info(
                "Refusing to replace the old SKU because it is not registered with the server." +
                        " Instead just buy the new SKU as an original purchase. The old SKU might" +
                        " already be owned by a different app account, and we should not transfer" +
                        " the subscription without user permission."
            )
        } else {
            return true
        }
        return false
    }

    /**
     * [BillingClientStateListener] Implementation: Check if responseCode
     * is OK
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        Logger2.tag(logTag).debug("onBillingSetupFinished: $code $message")
        // 0 is BillingResponseCode.OK, and only a successful setup goes on to query purchases. A
        // failed setup emits LOAD_PAYMENT_ERROR with the code and message, and no new connection
        // attempt is made here.
        if (code == 0) {
            emitResult(
                PaymentResult(
                    code = LOAD_PAYMENT_OK,
                    message = "$code - $message",
                    flow = LOAD_PAYMENT
                )
            )
            // Consumer/entitlement/existing purchases: query purchases when ready
            queryPurchases()
        } else {
            emitResult(
                PaymentResult(
                    code = LOAD_PAYMENT_ERROR,
                    message = "$code - $message",
                    flow = LOAD_PAYMENT
                )
            )
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // The code groups match onPurchasesUpdated, except 5. The error branches keep the
        // library's debug message out of the result and only log it, and any code not listed emits
        // nothing.
        when (responseCode) {
            0 -> {
                Logger2.tag(logTag).info(
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )
                // Counted before setBuySubscriptions runs below, so it is the number of details
                // held before this response and is used only for the expected-versus-found log.
                // Example: with 3 held and 2 returned, an error is logged, yet the 2 are still
                // stored.
                val buysCount = items.size
                // The parameter is non-null, so this only tests for an empty list. An empty answer
                // emits NOT_AVAILABLE_ERROR and leaves the stored details unchanged.
                if (skuDetailsList.isNullOrEmpty()) {
                    emitResult(PaymentResult(NOT_AVAILABLE_ERROR, flow = LOAD_PRODUCTS))
                    Logger2.tag(logTag).error(
                        "onSkuDetailsResponse: " +
                                "Expected %d, Found null SkuDetails. " +
                                "Check to see if the SKUs you requested are " +
                                "correctly published in the Google Play Console.",
                        buysCount
                    )
                } else {
                    // Success is emitted before setBuySubscriptions stores the new list, and a
                    // count mismatch below does not turn it into an error.
                    emitResult(PaymentResult(LOAD_PRODUCTS_OK, flow = LOAD_PRODUCTS))
                    // Return ProductDetails
                    Logger2.tag(logTag).debug(skuDetailsList.toString())
                    val newSkuDetailsCount = skuDetailsList.size
                    if (newSkuDetailsCount == buysCount) {
                        Logger2.tag(logTag).info(
                            "onSkuDetailsResponse: Found %d SkuDetails",
                            newSkuDetailsCount
                        )
                    } else {
                        Logger2.tag(logTag).error(
                            "onSkuDetailsResponse: " +
                                    "Expected %d, Found %d SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly " +
                                    "published in the Google Play Console.",
                            buysCount,
                            newSkuDetailsCount
                        )
                    }
                    setBuySubscriptions(skuDetailsList)
                }
            }
            // A canceled code here reuses the wording of a canceled purchase, even though the flow
            // is LOAD_PRODUCTS.
            1 -> {
                Logger2.tag(logTag).verbose(
                    "onSkuDetailsResponse: %d %s",
                    responseCode,
                    debugMessage
                )
                emitResult(
                    PaymentResult(
                        USER_CANCELED,
                        "The user canceled purchase",
                        flow = LOAD_PRODUCTS
                    )
                )
            }
            -1, -3, 2 -> {
                emitResult(PaymentResult(NOT_AVAILABLE_ERROR, flow = LOAD_PRODUCTS))
                Logger2.tag(logTag).error(
                    "onSkuDetailsResponse: %d %s",
                    responseCode,
                    debugMessage
                )
            }
            -2, 3, 4 -> {
                emitResult(PaymentResult(NOT_SUPPORTED_ERROR, flow = LOAD_PRODUCTS))
                Logger2.tag(logTag).error(
                    "onSkuDetailsResponse: %d %s",
                    responseCode,
                    debugMessage
                )
            }
            // Developer error (5) is grouped with 6 and 8 as UNKNOWN_ERROR here.
            6, 5, 8 -> {
                emitResult(PaymentResult(UNKNOWN_ERROR, flow = LOAD_PRODUCTS))
                Logger2.tag(logTag).error(
                    "onSkuDetailsResponse: %d %s",
                    responseCode,
                    debugMessage
                )
            }
            7 -> {
                emitResult(PaymentResult(ALREADY_OWNED_ERROR, flow = LOAD_PRODUCTS))
                Logger2.tag(logTag).error(
                    "onSkuDetailsResponse: %d %s",
                    responseCode,
                    debugMessage
                )
            }
        } // End: responseCode when
    }

    /**
     * Returns the first held purchase whose order id appears, ignoring case, anywhere inside
     * productKey; the product id is not compared. Purchases without an order id are skipped, and a
     * null productKey never matches. Example: order id "ab-1" matches key "user-AB-1-x". Every
     * purchase examined up to the match is logged.
     */
    private fun findPurchaseForProduct(productKey: String?): Purchase? {
        return products.firstNotNullOfOrNull { item ->
            Logger2.tag(logTag).debug(
                "checkChangedPriceSubscription: %s", item.getOriginalJson()
            )
            item.orderId?.takeIf { productKey?.contains(it, true) == true }?.let {
                item
            }
        }
    }

    override fun startPurchase(
        activity: FragmentActivity,
        buyConfig: PaymentBuyConfig
    ) {
        Logger2.tag(logTag).debug("LAUNCH")
        // Only a BillingFlowParams, the type launchPurchaseFlow passes to emitBuyConfig, is
        // launched. Anything else ends in UNKNOWN_ERROR on the BUY_CONFIG flow.
        buyConfig.buyConfig.let {
            if (it is BillingFlowParams) {
                // The int returned by launchBillingFlow is ignored; the purchase outcome is
                // reported through onPurchasesUpdated.
                launchBillingFlow(activity, it)
            } else {
                emitResult(
                    PaymentResult(
                        UNKNOWN_ERROR,
                        "It's not a Google Config Class",
                        flow = BUY_CONFIG
                    )
                )
            }
        }
    }

    /**
     * Launches the billing flow; the result arrives in onPurchasesUpdated.
     */
    private fun launchBillingFlow(
        activity: FragmentActivity,
        params: BillingFlowParams
    ): Int {
        val responseCode: Int?
        val debugMessage: String?
        if (billingClient?.isReady != true) {
            Logger2.tag(logTag).error("launchBillingFlow: BillingClient is not ready")
        }
        // With a null client both values stay null, so the method returns 0.
        billingClient?.launchBillingFlow(activity, params).let {
            responseCode = it?.responseCode
            debugMessage = it?.debugMessage
        }
        Logger2.tag(logTag).debug(
            "launchBillingFlow: BillingResponse %d %s",
            responseCode,
            debugMessage
        )
        return responseCode ?: 0
    }

    /**
     * Builds the billing flow params for the purchase
     */
    private fun launchPurchaseFlow(
        newSku: String,
        oldSku: String?,
        crossGradeType: PurchaseChangeType?
    ) {
        // El oldSku solo se utiliza si puede reemplazarse.
        val newOldSku = if (canReplaceSku(productKeys, products, oldSku)) oldSku else null

        // The classification below is for logging only: the same SKU is a re-subscribe, an old SKU
        // that is absent or fails canReplaceSku is a regular purchase, and anything else is a
        // crossgrade. canReplaceSku logs its own error when it fails. The update params further
        // down test oldSku directly, not newOldSku.
        val isSameSku = newSku == oldSku

        if (isSameSku) {
            Logger2.tag(logTag).info("Billing Re-subscribe.")
        } else if (newOldSku == null || newSku == oldSku) {
            Logger2.tag(logTag).info("Billing Regular purchase.")
        } else {
            Logger2.tag(logTag).info("Billing Crossgrade! type: $crossGradeType")
        }

        // Set the parameters for the launchBillingFlow call
        val productDetails = items.find { it.productId == newSku }

        // The product must be among the details held in items, matched by productId. Without it no
        // params can be built, so NOT_AVAILABLE_ERROR is emitted on BUY_CONFIG.
        if (productDetails == null) {
            Logger2.tag(logTag).info(
                "Billing Could not find SkuDetails to make purchase."
            )
            emitResult(
                PaymentResult(
                    NOT_AVAILABLE_ERROR,
                    "La suscripción no está disponible para realizar la compra",
                    flow = BUY_CONFIG
                )
            )
            return
        }

        val userId = getUserId()
        if (userId == null) {
            Logger2.tag(logTag).info("Billing not find userId account to link purchase")
            emitResult(
                PaymentResult(
                    NOT_AVAILABLE_ERROR,
                    "El id del usuario no está disponible para asociar la compra",
                    flow = BUY_CONFIG
                )
            )
            return
        }

        // Only the first offer is used. A null offer list gives a null token and leads to the
        // error branch, and get(0) needs at least one offer whenever the list is present.
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        if (offerToken != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productDetails)
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken)
                    .build()
            )

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(userId)

            // Set the parameters
            if (!(oldSku == null || oldSku == newSku)) {
                // Only a non-null old SKU that differs from the new one makes this a subscription
                // update, and its purchase is looked up by first product id. If no held purchase
                // matches, no update params are set and Play receives a plain new purchase.
                val purchase = findPaymentProduct(products, oldSku)
                purchase?.let {
                    val subscriptionUpdateParamsBuilder =
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchase.purchaseToken)
                    // UPGRADE switches at once with time proration, DOWNGRADE is deferred until
                    // the current period ends, and any other type, null included, switches at once
                    // without proration. Only DOWNGRADE records pendingSkuChange, and it does so
                    // before the flow is launched.
                    val replacementMode = when(crossGradeType) {
                        PurchaseChangeType.UPGRADE -> {
                            BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION
                        }

                        PurchaseChangeType.DOWNGRADE -> {
                            pendingSkuChange = oldSku to newSku
                            BillingFlowParams.ProrationMode.DEFERRED
                        }
                        else -> BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION
                    }
                    billingFlowParamsBuilder.setSubscriptionUpdateParams(
                        subscriptionUpdateParamsBuilder
                            .setReplaceProrationMode(replacementMode)
                            .build()
                    )
                }
            }
            // The params are handed out rather than launched here; startPurchase launches a
            // BillingFlowParams that arrives inside a PaymentBuyConfig.
            emitBuyConfig(billingFlowParamsBuilder.build())
        } else {
            Logger2.tag(logTag).info(
                "Billing not find offer token to link purchase"
            )
            emitResult(
                PaymentResult(
                    NOT_AVAILABLE_ERROR,
                    "El token de la oferta no existe",
                    flow = BUY_CONFIG
                )
            )
        }
    }

    /**
     * Always returns false, so every purchase list is processed.
     */
    private fun hasPurchasesChanged(purchasesList: List<Purchase>?): Boolean = false

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through a listener
     */
    private fun queryPurchases() {
        // A client that is not ready is only logged; the query is still sent, and with a null
        // client nothing happens.
        if (billingClient?.isReady != true) {
            Logger2.tag(logTag).error("queryPurchases: BillingClient is not ready")
        }
        Logger2.tag(logTag).debug("queryPurchases: SUBS")
        // Only subscriptions are queried, and the answer arrives in onQueryPurchasesResponse.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            this
        )
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        Logger2.tag(logTag).debug("onQueryPurchasesResponse: $purchases")
        // The list is passed to setPaymentProducts before the code is checked, so an error
        // response still passes on whatever list it carries.
        setPaymentProducts(purchases)
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        if (code == BillingClient.BillingResponseCode.OK) {
            emitResult(
                PaymentResult(
                    code = LOAD_PURCHASES_OK,
                    message = "$code - $message",
                    flow = LOAD_PURCHASES
                )
            )
        } else {
            emitResult(
                PaymentResult(
                    code = LOAD_PURCHASES_ERROR,
                    message = "$code - $message",
                    flow = LOAD_PURCHASES
                )
            )
        }
    }

    /**
     * Queries the purchases once the billing client is ready.
     */
    fun onBillingReady() {
        // Public entry to the purchase query that also runs after a successful setup.
        // connectBillingClient calls it when the client is already ready.
        queryPurchases()
    }

    /**
     * ============================================ Billing Client Implementation
     * Interfaces ============================================
     */
    override fun onBillingServiceDisconnected() {
        Logger2.tag(logTag).debug("onBillingServiceDisconnected")
        // An existing client is reconnected in place, and this object again receives
        // onBillingSetupFinished, which re-emits LOAD_PAYMENT_OK and re-queries purchases on
        // success. A new client is built only when the field is null.
        if (billingClient != null) {
            billingClient?.startConnection(this)
        } else {
            connectBillingClient()
        }
    }

    /**
     * Verifica que el siguiente SKU "newSku" no este ya
     * suscrito en esta cuenta.
     */
    private fun canBuySku(newSku: String): Boolean {
        // Outcomes by (found in held purchases, found in getUserProducts()): both gives
        // UNKNOWN_ERROR, held only gives ALREADY_OWNED_ERROR, user products only gives
        // UNKNOWN_ERROR with a different message, and neither returns true. Each refusal emits on
        // the BUY_CONFIG flow.
        val isSkuOnServer = containsSku(getUserProducts(), newSku)
        val isSkuOnDevice = containsPaymentProduct(products, newSku)
        Logger2.tag(logTag)
            .debug("$newSku - isSkuOnServer: $isSkuOnServer, isSkuOnDevice: $isSkuOnDevice")

        // Do not buy a SKU that's already owned.
        if (isSkuOnDevice && isSkuOnServer) {
            Logger2.tag(logTag).error(
                "You cannot buy a SKU that is already owned: $newSku." +
                        " This is an error in the application trying to use Google Play Billing."
            )
            emitResult(
                PaymentResult(
                    UNKNOWN_ERROR,
                    "Suscripción ya contratada, no puede volver a comprarla",
                    flow = BUY_CONFIG
                )
            )
            return false
        } else if (isSkuOnDevice) {
            // Since the server is not aware of this subscription,
            // the server might already be associated with another Google account.
            Logger2.tag(logTag).error(
                "The Google Play Billing Library APIs indicate that" +
                        "this SKU is already owned, but the purchase token is not registered" +
                        " with the server. There might be an issue registering the purchase token."
            )
            emitResult(
                PaymentResult(
                    ALREADY_OWNED_ERROR,
                    "Ya dispone de la suscripción contratada en Play Store",
                    flow = BUY_CONFIG
                )
            )
            return false
        } else if (isSkuOnServer) {
            Logger2.tag(logTag).warn(
                "WHOA! The server says that the user already owns this item: $newSku." +
                        " This could be from another Google account. You should warn" +
                        " the user that they are trying to buy something from Google Play that they" +
                        " might already have access to from another purchase," +
                        " possibly from a different Google account on another device.\n" +
                        "You can choose to block this purchase.\n" +
                        "If you are able to cancel the existing subscription on the server, you" +
                        " should allow the user to subscribe with Google Play, and then cancel the" +
                        " subscription after this new subscription is complete. This will allow the" +
                        " user to seamlessly transition their payment method from an existing payment method" +
                        " to this Google Play account."
            )
            emitResult(
                PaymentResult(
                    UNKNOWN_ERROR,
                    "Dispone de la suscripción contratada pero no por Play Store",
                    flow = BUY_CONFIG
                )
            )
            return false
        }
        return true
    }

    /**
     * Verifica que el siguiente SKU "newSku" tenga que
     * estar suscrito en esta cuenta.
     */
    private fun canReactivateSku(newSku: String): Boolean {
        // The reverse of canBuySku: only an SKU found in both places may be reactivated. Neither
        // gives UNKNOWN_ERROR, held only gives ALREADY_OWNED_ERROR, and user products only gives
        // NOT_SUBSCRIPTION_OWNED_ERROR.
        val isSkuOnServer = containsSku(getUserProducts(), newSku)
        val isSkuOnDevice = containsPaymentProduct(products, newSku)
        Logger2.tag(logTag)
            .debug("$newSku - isSkuOnServer: $isSkuOnServer, isSkuOnDevice: $isSkuOnDevice")

        if (!isSkuOnDevice && !isSkuOnServer) {
            Logger2.tag(logTag).error("You cannot reactivate a SKU that is not already owned: $newSku. You should buy a new subscription")
            emitResult(
                PaymentResult(
                    UNKNOWN_ERROR,
                    "No puedes reactivar una suscripción que no tienes comprada.",
                    flow = BUY_CONFIG
                )
            )
            return false
        } else if (isSkuOnDevice && !isSkuOnServer) {
            // Since the server is not aware of this subscription,
            // the server might already be associated with another Google account.
            Logger2.tag(logTag).error(
                "The Google Play Billing Library APIs indicate that" +
                        "this SKU is already owned, but the purchase token is not registered" +
                        " with the server. There might be an issue registering the purchase token."
            )
            emitResult(
                PaymentResult(
                    ALREADY_OWNED_ERROR,
                    "Ya dispone de la suscripción contratada en Play Store",
                    flow = BUY_CONFIG
                )
            )
            return false
        } else if (!isSkuOnDevice && isSkuOnServer) {
            Logger2.tag(logTag).warn(
                "WHOA! The server says that the user already owns this item: $newSku." +
                        " This could be from another Google account. You should warn" +
                        " the user that they are trying to buy something from Google Play that they" +
                        " might already have access to from another purchase," +
                        " possibly from a different Google account on another device.\n" +
                        "You can choose to block this purchase.\n" +
                        "If you are able to cancel the existing subscription on the server, you" +
                        " should allow the user to subscribe with Google Play, and then cancel the" +
                        " subscription after this new subscription is complete. This will allow the" +
                        " user to seamlessly transition their payment method from an existing payment method" +
                        " to this Google Play account."
            )
            emitResult(
                PaymentResult(
                    NOT_SUBSCRIPTION_OWNED_ERROR,
                    "Dispone de la suscripción contratada pero no por Play Store",
                    flow = BUY_CONFIG
                )
            )
            return false
        }
        return true
    }

    /**
     * Logs the result of acknowledging a purchase.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // The acknowledgement result is only logged and never emitted to callers, whatever its
        // code.
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger2.tag(logTag)
                .debug("acknowledgePurchase: %d %s", responseCode, debugMessage)
    }

    override fun acknowledgePurchase(purchaseToken: String) {
        // The result comes back to onAcknowledgePurchaseResponse, since acknowledgePurchase2
        // registers this object as the listener.
        acknowledgePurchase2(purchaseToken)
    }

    override fun toPaymentProduct(paymentValidation: PaymentValidation): Purchase {
        // Builds a Purchase from a two-field JSON object, with the receipt id under "token" and
        // the SKU under "productId", and an empty signature string.
        return Purchase(
            JSONObject()
                .put("token", paymentValidation.receiptId)
                .put("productId", paymentValidation.sku)
                .toString(), ""
        )
    }

    override fun findPaymentProduct(
        list: List<Purchase>?,
        sku: String?
    ): Purchase? {
        // Compares only the first product id of each purchase, so every listed purchase needs at
        // least one product. A null list gives null, and a null sku never matches.
        return list?.find { it.products[0] == sku }
    }

    private fun acknowledgePurchase2(purchaseToken: String) {
        Logger2.tag(logTag).debug("acknowledgePurchase")
        // With no client the acknowledgement is not sent, and no callback follows.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Acknowledge a purchase made by a user for a subscription.
        billingClient?.acknowledgePurchase(
            acknowledgePurchaseParams,
            this
        )
    }

    companion object {
        /**
         * The fully qualified class name, used as the tag for every log line in this class.
         */
        private val logTag = GooglePlayBilling::class.java.name
    }
}
