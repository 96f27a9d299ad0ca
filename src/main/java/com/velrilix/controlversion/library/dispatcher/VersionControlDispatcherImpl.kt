/*
 * Runs a version check for the given URL and current version, and delivers the outcome through the
 * callback. The use case runs on the IO scheduler, its result is mapped, and the callback is then
 * invoked on the Android main thread. Errors are logged and converted to a result by ErrorMapper,
 * so the callback is always the single outlet. Each subscription is held in a shared composite
 * until it finishes.
 */
package com.velrilix.controlversion.library.dispatcher

import android.util.Log
import com.velrilix.controlversion.library.di.customKoin.KoinAware
import com.velrilix.controlversion.usecase.usecase.VersionControlUseCase
import app.update.VersionControlManagerData as VersionControlData
import app.update.UpdateStatus as VersionControlResult
import app.update.mapping.ErrorMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import mapper.VersionControlResultMapper

internal class VersionControlDispatcherImpl(
    private val getVersionControlUseCase: VersionControlUseCase,
    private val versionControlResultMapper: VersionControlResultMapper
) : VersionControlDispatcher, KoinAware {

    companion object {
        val TAG: String? = VersionControlDispatcherImpl::class.java.canonicalName
    }

    /**
     * Holds in-flight checks; each one removes itself on termination, so finished subscriptions do
     * not accumulate here.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val errorMapper: ErrorMapper = ErrorMapper()

    override fun dispatch(versionControlManagerData: VersionControlData, versionControlResult: (VersionControlResult) -> Unit) {
        // Starts as null and is set only after subscribe returns; the doFinally lambda reads it
        // later to find which entry to delete.
        var disposable: Disposable? = null
        val subscription =
            getVersionControlUseCase.getVersionControl(
                versionControlUrl = versionControlManagerData.versionControlUrlAddress,
                currentVersion = versionControlManagerData.currentVersion
            ).subscribeOn(Schedulers.io())
                .map(versionControlResultMapper::map)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable?.let { disposables.delete(it) } }
                .subscribe({
                    versionControlResult(it)
                }, {
                    // Logs only when the throwable has a message, but the mapped error is passed
                    // to the callback either way.
                    it.localizedMessage?.let { message ->
                        Log.e(TAG, message)
                    }
                    versionControlResult(errorMapper.fromThrowable(it))
                })
        disposable = subscription
        disposables.add(subscription)
    }
}
