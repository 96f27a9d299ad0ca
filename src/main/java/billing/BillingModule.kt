package billing

import dagger.Module

/**
 * A module of PaymentValidatePurchasePendingJobServiceSubcomponent. The job service's use cases come
 * from the parent graph (UseCaseModule), so it adds no bindings of its own.
 */
@Module
class BillingModule
