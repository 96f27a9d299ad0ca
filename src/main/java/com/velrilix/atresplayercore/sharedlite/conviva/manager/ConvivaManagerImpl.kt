package com.velrilix.atresplayercore.sharedlite.conviva.manager

import android.content.Context
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger2
import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.apptracker.controller.TrackerController

@Singleton
class ConvivaManagerImpl @Inject constructor(
    private val accountUseCase: UserSessionUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase
) : ConvivaManager {

    /**
     * Tracker created in 'initialize'; it receives the calculated user id.
     */
    private var tracker: TrackerController? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Obtains the advertising id, used as user id when no logged user id is available.
     *
     * As `AdvertisingIdUseCase` is based in `Single`, it is converted to `Observable` in order to
     * be returned from the user id flatMap.
     */
    private val userIdObservable: Observable<String>
        get() = advertisingIdUseCase.getAdvertisingIdSingle()
            .map { advertisingId ->
                Logger2.Companion.log("User not logged - userId for Conviva Tracker: " + advertisingId.id)
                advertisingId.id
            }
            .toObservable()

    /**
     * Obtains the user id if the user data has one, else the advertising id is used,
     * and sets it on the tracker.
     */
    override fun initialize(context: Context, customerKey: String, appName: String) {
        disposables.clear()
        tracker = ConvivaAppAnalytics.createTracker(context, customerKey, appName)

        // A logged user id, converted to Int, takes precedence; the advertising id is requested
        // only when userDataBO.id is null. The emitted value is therefore either an Int or a
        // String.
        val userObservable: Observable<Any> = accountUseCase.getUserData()
            .flatMap<Any> { userDataBO ->
                userDataBO.id?.let { id -> Observable.just(id.toInt()) } ?: userIdObservable
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Each emission of userData resolves an id again and pushes it to the tracker. The
        // subscription is kept in disposables. The user data and advertising id lookups run on io,
        // and the result is delivered on the main thread.
        disposables.add(userObservable.subscribe(
            { response ->
                Logger2.Companion.log("User id calculated for Conviva Tracker: $response")
                // toString() gives the same form whether the id came from the user data or the
                // advertising id.
                tracker?.subject?.userId = response.toString()
            },
            { error -> Logger2.Companion.error(error) }
        ))
    }
}
