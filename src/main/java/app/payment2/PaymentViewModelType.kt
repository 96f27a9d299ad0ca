/*
 * Maps the PAYMENT kind to the class of its view model implementation.
 */
package app.payment2

import com.velrilix.payment.ui.PaymentPresenterViewModelImpl
import kotlin.reflect.KClass

enum class PaymentViewModelType(val kClass: KClass<*>) {
    PAYMENT(PaymentPresenterViewModelImpl::class)
}
