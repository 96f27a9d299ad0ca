/*
 * Job service that applies a price change to a user's purchases. After purchases load, it sets the
 * SKU list from the job extras as the user product list. Once user products are checked, it
 * broadcasts their order ids with the phase index and ends the job.
 */
package com.velrilix.payment.service

import android.app.job.JobParameters
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode

class PaymentChangePriceUserPurchaseJobService : PaymentJobService() {

	companion object

	private fun JobParameters?.getPhaseIndex(): Int =
			this?.extras?.getInt("PAYMENT_CHANGE_PRICE_PHASE_INDEX_EXTRA") ?: 0

	private fun JobParameters?.getSkuList(): List<String>? =
			this?.extras?.getStringArray("PAYMENT_CHANGE_PRICE_SKU_LIST_EXTRA")?.toList()

	private fun dispatchChangePrice(orderIds: List<String>, phaseIndex: Int) {
		PriceChangeReceiver.sendPriceChange(
				applicationContext,
				orderIds,
				phaseIndex
		)
	}

	private fun PaymentResult?.getOrderIds() = this?.params?.mapNotNull { it.orderId }
			?: emptyList()

	override fun injectComponent() {
		getAppComponent()?.inject(this)
	}

	override fun handleResult(result: PaymentResult, params: JobParameters?) = when (result.result) {
		PaymentResultCode.LOAD_PAYMENT_OK -> false
		PaymentResultCode.LOAD_PURCHASES_OK -> {
			// Without the SKU extra, returning true ends the job at once.
			params.getSkuList()?.let { skuList ->
				paymentUseCase?.setUserProductList(skuList)
				false
			} ?: true
		}
		PaymentResultCode.CHECK_USER_PRODUCT_OK -> {
			// Purchases without an order id are dropped, and a missing phase extra gives 0.
			val orderIds = result.getOrderIds()
			val phaseIndex = params.getPhaseIndex()
			dispatchChangePrice(
					orderIds,
					phaseIndex
			)
			true
		}
		else -> true
	}

	override fun shouldLaunchJob(): Boolean = true

	override fun launchJob(params: JobParameters?) {
		throw AbstractMethodError()
	}
}
