package paymentmethod

import app.billing.amazon.AmazonBilling
import app.payment2.StoreType
import billing.GooglePlayBilling
import com.velrilix.payment.usecase.PaymentUseCase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Gives the payment use case of the store the device buys through. Each call builds a new one.
 */
class PaymentMethodUseCaseFactory @Inject constructor(
    private val googlePlayBilling: Provider<GooglePlayBilling>,
    private val amazonBilling: Provider<AmazonBilling>
) {

    fun create(storeType: StoreType): PaymentUseCase {
        return when (storeType) {
            StoreType.GOOGLE -> googlePlayBilling.get()
            StoreType.AMAZON -> amazonBilling.get()
        }
    }
}
