/*
 * Base JobService that drives a store-specific payment use case and passes every payment result to
 * a subclass. onCreate injects dependencies, resolves the store type and builds the use case. When
 * the subclass agrees, onStartJob subscribes to payment results and then calls create().
 * Subclasses decide through handleResult when the job ends, and all subscriptions share one
 * container that onDestroy releases.
 */
package com.velrilix.payment.service

import android.app.job.JobParameters
import android.app.job.JobService
import app.payment.StoreDetector
import app.payment2.PaymentResult
import app.payment2.StoreType
import injection.AppComponent
import injection.ComponentProvider
import paymentmethod.PaymentMethodUseCaseFactory
import com.velrilix.payment.usecase.PaymentUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

abstract class PaymentJobService : JobService() {

	companion object {
		private val TAG = PaymentJobService::class.java.name

		protected fun getTag() = TAG
	}

	/**
	 * Holds the subscriptions started here and in subclasses; it is cleared and disposed in
	 * onDestroy.
	 */
	protected val disposables = CompositeDisposable()

	@Inject
	lateinit var paymentMethodAvailable: StoreDetector

	@Inject
	lateinit var paymentMethodUseCaseFactory: PaymentMethodUseCaseFactory

	protected var paymentUseCase: PaymentUseCase? = null
		private set

	protected var cachedComponent: StoreType? = null
		private set

	fun getAppComponent(): AppComponent? = (applicationContext as? ComponentProvider)?.appComponent

	/**
	 * The store this service bills through, null when none was found.
	 */
	protected fun currentStoreType(): StoreType? = getOrCreateComponent()

	/**
	 * The store's payment use case, null without a store.
	 */
	protected fun purchaseManager(): PaymentUseCase? = paymentUseCase

	abstract fun injectComponent()

	/**
	 * Only a non-null store type is cached, so a failed lookup is retried on the next call.
	 */
	private fun getOrCreateComponent(): StoreType? {
		cachedComponent = cachedComponent ?: paymentMethodAvailable.toPaymentStoreType()
		return cachedComponent
	}

	protected abstract fun shouldLaunchJob(): Boolean

	protected abstract fun launchJob(params: JobParameters?)

	abstract fun handleResult(result: PaymentResult, params: JobParameters?): Boolean

	/**
	 * Does nothing when no use case exists. Work is subscribed on the IO scheduler and results
	 * arrive on the main thread. Any stream error finishes the job without rescheduling.
	 */
	private fun startPurchaseSubscription(params: JobParameters?) {
		paymentUseCase?.getPaymentResults()
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribeOn(Schedulers.io())
				?.subscribe(
						{ result ->
							Logger2.tree.tag(getTag()).info("Success: ${result.flow}, ${result.result}, ${result.message}")
							if (handleResult(
											result,
											params
									)
							) jobFinished(params, false)
						},
						{
							Logger2.tree.tag(getTag()).error(it)
							jobFinished(params, false)
						})
				?.let { disposables.add(it) }
	}

	override fun onCreate() {
		super.onCreate()
		// Injection must come first, because getOrCreateComponent reads the injected
		// StoreDetector.
		injectComponent()
		getOrCreateComponent()?.let {
			paymentUseCase = paymentMethodUseCaseFactory.create(it)
		}
	}

	override fun onDestroy() {
		Logger2.tree.tag(TAG).info("onDestroy")
		disposables.clear()
		disposables.dispose()
		paymentUseCase?.destroy()
		super.onDestroy()
	}

	override fun onStopJob(params: JobParameters?): Boolean {
		Logger2.tree.tag(TAG).info("onStopJob")
		return false
	}

	/**
	 * Returns true only when work started and a use case exists, which tells the system the job
	 * continues until jobFinished is called.
	 */
	override fun onStartJob(params: JobParameters?): Boolean {
		Logger2.tree.tag(TAG).info("onStartJob")
		val needAdLaunchJob = shouldLaunchJob()
		if (needAdLaunchJob) {
			startPurchaseSubscription(params)
			paymentUseCase?.create()
		}
		return needAdLaunchJob && paymentUseCase != null
	}
}
