/*
 * Job service that completes pending purchase validations. When results report pending
 * validations, the subclass's getPurchaseObservable turns each purchase into a token, the purchase
 * is acknowledged by its receipt id, and the job finishes once the batch ends. handleResult keeps
 * the job running for intermediate codes and lets the base class finish it for any unlisted code.
 */
package com.velrilix.payment.service

import android.app.job.JobParameters
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class AdBreakTracker : PaymentJobService() {

	companion object {
		private val TAG: String = AdBreakTracker::class.java.name
	}

	abstract fun getPurchaseObservable(paymentPurchase: PaymentPurchase): Observable<String>

	private fun PaymentResult.getPurchases() = params

	/**
	 * flatMap processes purchases concurrently and toList waits for all of them, so success is
	 * logged only after every purchase emits. The first failure ends the whole batch and goes to
	 * the error branch. Both branches finish the job without rescheduling.
	 */
	private fun validatePurchases(validatePurchases: List<PaymentPurchase>, params: JobParameters?) {
		disposables.add(
				Observable.just(validatePurchases)
						.flatMapIterable { it }
						.flatMap { purchase ->
							getPurchaseObservable(purchase)
									.map { token ->
										purchase.receiptId2?.let {
											paymentUseCase?.acknowledgePurchase(it)
										}
										token
									}.doOnError {
										// A purchase whose token fails has its validation removed
										// before the error propagates.
										paymentUseCase?.removeValidation(purchase.receiptId2)
									}
						}.toList()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(
								{
									Logger2.tree.tag(TAG).info("Success")
									jobFinished(params, false)
								},
								{
									Logger2.tree.tag(TAG).error(it)
									jobFinished(params, false)
								}
						)
		)
	}

	/**
	 * Returning false keeps the job alive for the next result; returning true makes the base class
	 * call jobFinished.
	 */
	override fun handleResult(result: PaymentResult, params: JobParameters?) = when (result.result) {
		PaymentResultCode.LOAD_PAYMENT_OK -> false
		PaymentResultCode.LOAD_PRODUCTS_OK -> {
			paymentUseCase?.checkPurchaseValidation()
			false
		}
		PaymentResultCode.LOAD_PURCHASES_OK -> {
			launchJob(params)
			false
		}
		PaymentResultCode.VALIDATION_PURCHASE_PENDING -> {
			validatePurchases(
					result.getPurchases(),
					params
			)
			false
		}
		PaymentResultCode.VALIDATION_PURCHASE_OK,
		PaymentResultCode.VALIDATION_PURCHASE_ERROR -> false
		else -> true
	}

	/**
	 * The job runs only when the use case reports pending validations, and it is skipped when
	 * there is no use case.
	 */
	override fun shouldLaunchJob(): Boolean {
		val shouldLaunchAdService = paymentUseCase?.hasPendingValidations() ?: false
		Logger2.tree.tag(TAG).info("isNeedLaunchJob $shouldLaunchAdService")
		return shouldLaunchAdService
	}

}
