package com.dorroria.atresplayer.tv.payment

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import app.payment2.PaymentPurchase
import app.payment2.StoreType
import com.velrilix.atresplayercore.usecase.entity.ConfigBO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.ProductPackageBO
import com.velrilix.atresplayercore.usecase.entity.PurchaseNativeEventType
import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.payment.service.AdBreakTracker
import dagger.android.AndroidInjection
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@SuppressLint("SpecifyJobSchedulerIdRange")
class PaymentValidatePurchasePendingJobService: AdBreakTracker() {

    /**
     * Retrieves the ProductPackageBO for a given package id from the provided list.
     *
     * @param packagesAndSubscriptions List of packages and subscriptions.
     * @param packageId The package id to search for.
     * @return The found ProductPackageBO or null if not found.
     */
    private fun findPackageById(
        packagesAndSubscriptions: List<PackagesAndSubscriptionBO>,
        packageId: String
    ): ProductPackageBO? =
        packagesAndSubscriptions
            .firstOrNull { it.productPackage.id == packageId }?.productPackage

    /**
     * Extracts the store-specific id from a ConfigBO depending on the current StoreType.
     *
     * @receiver The configuration object.
     * @return The store-specific id or null if not available.
     */
    private fun ConfigBO.storeIdOf(): String? =
        when (currentStoreType()) {
            // Only the Google and Amazon stores have an id; any other store yields null, so the
            // config is skipped.
            StoreType.GOOGLE -> googleId
            StoreType.AMAZON -> amazonId
            else -> null
        }

    /**
     * Collects the list of store-specific config ids for all packages and updates cross-grade products.
     *
     * @param packagesAndSubscriptions List of packages and subscriptions.
     * @return List of non-null config ids.
     */
    private fun collectConfigIds(packagesAndSubscriptions: List<PackagesAndSubscriptionBO>): List<String> {
        val list = packagesAndSubscriptions
            .flatMap { purchasesPackage ->
                purchasesPackage.productPackage.configs
                    .mapNotNull { config -> config.storeIdOf() }
            }
        // Also registers cross-grade exclusions, so collecting ids is never free of side effects.
        updateCrossGradeIds(packagesAndSubscriptions)
        return list.filterNotNull()
    }

    /**
     * Updates the set of incompatible products for cross-grade logic based on available packages.
     *
     * @param packagesAndSubscriptions List of packages and subscriptions.
     */
    private fun updateCrossGradeIds(packagesAndSubscriptions: List<PackagesAndSubscriptionBO>) {
        // Cross-grade keys with no matching package in the list are dropped without error.
        packagesAndSubscriptions.forEach { p ->
            val destinations = p.productPackage.crossGradeMap.keys
                .mapNotNull { findPackageById(packagesAndSubscriptions, it) }
                .flatMap { pkg -> pkg.configs.mapNotNull { it.storeIdOf() } }.toSet()

            // Without a purchase manager, the exclusions are not recorded anywhere.
            purchaseManager()?.addIncompatibleProducts(destinations)
        }
    }

    override fun injectComponent() = AndroidInjection.inject(this)

    @Inject
    lateinit var paymentUseCase2: BillingEventUseCase

    @Inject
    lateinit var purchasesUseCase: SubscriptionPackagesUseCase

    @Inject
    lateinit var loginUseCase: LoginUseCase

    companion object Scheduler {
        private val TAG = PaymentValidatePurchasePendingJobService::class.java.name

        /**
         * Schedules the background job.
         */
        fun scheduleJob(context: Context?) {
            // A null context leaves nothing scheduled.
            context ?: return
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // The fixed id 998 means a new schedule replaces any pending job with that id.
            val jobInfo =
                JobInfo.Builder(
                    998,
                    ComponentName(context, PaymentValidatePurchasePendingJobService::class.java)
                )
                    .setRequiredNetworkType(1)
                    .setMinimumLatency(1.toLong())
                    .setOverrideDeadline(1.toLong())
                    .build()
            // If the scheduler service is unavailable, the job is not scheduled.
            jobScheduler?.schedule(jobInfo)
        }
    }

    /**
     * Starts the job execution.
     *
     * @param params The job parameters.
     */
    override fun launchJob(params: JobParameters?) {
        // Kept in disposables so the subscription can be cleared with the service.
        disposables.add(
            loginUseCase.getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The user id is set before product keys, so purchases check against this user.
                purchaseManager()?.setUserId(it.id.toString())
                // Only the first emission is used; an empty stream goes to the error handler.
                purchasesUseCase.getPackagesAndSubscriptions()
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            }
            .subscribe({
            Logger2.tree(TAG).info(it.toString())
            purchaseManager()?.setProductKeys(collectConfigIds(it))
        },{
            Logger2.tree(TAG).error(it)
            // The job ends only on failure, and the false flag asks for no reschedule.
            jobFinished(params, false)
        })
        )
    }

    override fun getPurchaseObservable(paymentPurchase: PaymentPurchase): Observable<String> {
        return try {
            // A missing purchase field throws here and is returned as an error stream rather than
            // a crash.
            paymentUseCase2.reportPurchase(
                paymentPurchase.accountId!!,
                paymentPurchase.sku!!,
                paymentPurchase.receiptId2!!,
                paymentPurchase.purchasePrice!!,
                paymentPurchase.marketplace!!,
                PurchaseNativeEventType.ACTIVATION.name
            )
        } catch (e: Throwable) {
            Observable.error(NullPointerException())
        }
    }
}
