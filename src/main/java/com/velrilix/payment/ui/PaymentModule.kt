/*
 * Dagger module giving the payment screen a view-model factory that knows only the payment
 * presenter class.
 */
package com.velrilix.payment.ui

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactoryBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider

/**
 * The payment fragment's view-model factory (@Named("Payment")): it builds the payment presenter.
 */
@Module
class PaymentModule {

    @Provides
    @Named("Payment")
    fun providePaymentViewModelFactory(presenter: Provider<PaymentPresenterViewModelImpl>): ViewModelProvider.Factory =
        ViewModelFactoryBuilder().apply {
            // The presenter comes from the Provider inside the lambda, not when the factory itself
            // is provided.
            addInitializer(PaymentPresenterViewModelImpl::class) { presenter.get() }
        }.build()
}
