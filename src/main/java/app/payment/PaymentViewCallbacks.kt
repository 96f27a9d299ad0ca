package app.payment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PurchaseChangeType
import app.payment2.StoreType
import com.velrilix.payment.ui.PaymentFragment
import logging.Logger2

/**
 * PaymentFragment implements this, as shown by createPaymentFragment returning it as
 * PaymentViewCallbacks.
 */
interface PaymentViewCallbacks {

    fun onRestorePurchases()

    fun onProductSelected(productKey: String)

    fun onCrossGradeConfirmed(newProductKey: String, oldProductKey: String, crossGradeType: PurchaseChangeType)

    fun onClosed()

    fun onUserIdReceived(userId: String)

    fun onProductPurchased(productKey: String)

    fun onProductKeysReceived(productKeys: List<String>)

    fun onProductChangeRequested(newProductKey: String, productKey: String, crossGradeType: PurchaseChangeType)

    /**
     * A subscription change chosen by the user; the store recovers the owned product and changes it.
     */
    fun onSubscriptionChangeConfirmed(newProductKey: String, productKey: String, crossGradeType: PurchaseChangeType) {
        onProductChangeRequested(newProductKey, productKey, crossGradeType)
    }

    fun onUserProductsLoaded(userProducts: List<String>)

    fun onIncompatibleProducts(incompatibleProducts: Set<String>)

    fun onPurchaseTokenReceived(purchaseToken: String)

    interface PaymentResultListener {

        /**
         * Genérico para cualquier error que se lance desde el fragment de Payment
         */
        fun onError(error: PaymentError)

        /**
         * Retorno final del flow de payment.
         */
        fun onPaymentResult(result: PaymentResult)

        /**
         * Productos cargados
         */
        fun onProductsLoaded() {
            Logger2.tag(PaymentFragmentFactory.tag).write("onProductsLoaded")
        }

        /**
         * The billing client is connected; user id and product keys can be sent to it.
         */
        fun onPaymentsCompleted() {
            Logger2.tag(PaymentFragmentFactory.tag).write("onPaymentsCompleted")
        }

        fun onPaymentFinished()

        fun onPaymentStarted()

        /**
         * Mensaje para el momento que se empieza a cargar las compras.
         * Se puede utilizar por ejemplo para mostrar un Loading
         */
        fun onLoadPurchases(){
            // The default bodies only log, so a listener overrides just the hooks it needs.
            Logger2.tag(PaymentFragmentFactory.tag).write("onLoadPurchases")
        }

        fun onPurchaseConfirmed(){
            Logger2.tag(PaymentFragmentFactory.tag).write("onPurchaseConfirmed")
        }

        /**
         * The store confirmed that the user owns the checked product.
         */
        fun onPurchaseConfirmed(purchase: PaymentPurchase) {
            Logger2.tag(PaymentFragmentFactory.tag).write("onPurchaseConfirmed: $purchase")
            onPurchaseConfirmed()
        }

        /**
         * Se puede utilizar en caso de querer mostrar un mensaje oportuno en caso de un cambio
         * de precio del usuario
         */
        fun onPaymentChangePriceAccept(){
            Logger2.tag(PaymentFragmentFactory.tag).write("onPaymentChangePriceAccept")
        }

        /**
         * Lista de validaciones pendientes de usuario
         */
        fun onValidationsPending(purchasesPending: List<PaymentPurchase>) {
            Logger2.tag(PaymentFragmentFactory.tag).write("onValidationsPending: $purchasesPending")
        }

        /**
         * Función para poder obtener productos actuales del usuario.
         */
        fun onPaymentUserProductsConfirmed(purchase: PaymentPurchase) {
            Logger2.tag(PaymentFragmentFactory.tag).write("onPaymentUserProductsConfirmed: $purchase")
        }
    }

    companion object PaymentFragmentFactory {

        private val tag = PaymentFragment::class.java.name

        private fun showFragment(activity: FragmentActivity, bridgePaymentFragment: PaymentFragment) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager

            // At most one payment fragment stays attached under this tag, so any earlier one is
            // removed before the new one is added.
            val previousFragment: Fragment? =
                fragmentManager.findFragmentByTag("bridgePaymentFragmentTag")
            if (previousFragment != null) {
                Logger2.tag(tag).write("Get old ${bridgePaymentFragment::class.java.canonicalName}")
                // commit() only schedules the transaction. The removal and the add are queued in
                // that order.
                fragmentManager.beginTransaction().remove(previousFragment).commit()
                Logger2.tag(tag).write("Remove old ${PaymentFragment::class.java.canonicalName}")
            }

            // It is added without a container, so the fragment has no view slot in the activity
            // layout.
            fragmentManager.beginTransaction()
                .add(bridgePaymentFragment, "bridgePaymentFragmentTag").commit()
            Logger2.tag(tag).write("Add new ${bridgePaymentFragment::class.java.canonicalName}")
        }

        /**
         * @param type Store type, e.g. from [StoreDetector.toPaymentStoreType]
         * @param paymentResult collaborator to listen all the result from payment lib.
         */
        fun createPaymentFragment(
            activity: FragmentActivity,
            type: StoreType,
            paymentResult: PaymentResultListener
        ): PaymentViewCallbacks {
            return PaymentFragment().apply {
                // Arguments are set before the fragment is added, so they are available when it is
                // created.
                arguments = Bundle().apply {
                    putSerializable("paymentTypeKey", type)
                }
                setView(
                    paymentResult = paymentResult,
                )
                // This runs inside apply, so the fragment is already attached when it is returned.
                showFragment(activity, this)
            }
        }

        fun create(
            activity: FragmentActivity,
            type: StoreType,
            paymentResult: PaymentResultListener
        ): PaymentViewCallbacks = createPaymentFragment(activity, type, paymentResult)
    }
}
