package injection

import com.velrilix.payment.service.PaymentChangePriceUserPurchaseJobService
import com.velrilix.payment.ui.PaymentFragment

/**
 * The injections the payment screens and jobs ask of an application's component.
 */
interface AppComponent {
    fun inject(fragment: PaymentFragment)
    fun inject(service: PaymentChangePriceUserPurchaseJobService)
}
