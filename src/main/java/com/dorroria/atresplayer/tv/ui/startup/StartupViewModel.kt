/*
 * Runs the app's startup checks and publishes their outcome through LiveData. start checks
 * internet reachability, then checkStartup chains server time validation, optional version
 * control, clearing channels, loading user data, marking alerts read and deciding whether the
 * first access is due, each step starting only after the previous one completes. Failures already
 * mapped to an ErrorType travel down the chain as a Throwable with the message "errorcheck", so
 * the final handler does not overwrite them with ERROR_UNKNOWN. isLoading is shared by start and
 * checkStartup to reject overlapping runs, and every subscription goes into compositeDisposable,
 * which onCleared releases.
 */
package com.dorroria.atresplayer.tv.ui.startup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.model.ErrorType
import app.update.UpdateStatus
import app.util2.retrySingleOnAuth
import com.velrilix.atresplayercore.usecase.usecase.CheckUseCase
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.controlversion.library.manager.VersionControlManager
import logging.Logger2
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StartupViewModel @Inject constructor(private val connectionUseCase: NetworkUseCase,
										   private val timeUseCase: CheckUseCase,
										   private val channelUseCase: ChannelUseCase,
										   private val getUserDataUseCase: UserDataUseCase,
										   private val versionControlManager: VersionControlManager,
										   private val accountUseCase: UserSessionUseCase,
										   private val userAlertUseCase: UserAlertUseCase,
										   private val clearUserDataUseCase: ClearUserDataUseCase,
										   private val firstAccessUseCase: FirstAccessUseCase,
										   private val compositeDisposable: CompositeDisposable) : ViewModel(),
	StartupContract {

	companion object

	/**
	 * Starts false and is only ever set to true, after the whole chain succeeds; a later failed
	 * run leaves it unchanged.
	 */
	private val startupFinished = MutableLiveData<Boolean>(false)

	override val connectionStatus = MutableLiveData<Boolean>()

	/**
	 * Set in start, and reset when reachability fails or when checkStartup's chain ends in any
	 * way.
	 */
	private var isLoading = MutableLiveData<Boolean>(false)

	override val isStartupFinished: LiveData<Boolean> get() = startupFinished

	private val errorLiveData = MutableLiveData<ErrorType>()

	override val error: LiveData<ErrorType> get() = errorLiveData


	private fun checkStartup(skipVersionValidation: Boolean) {
		// A false result is not an error here; it becomes ERROR_DATETIME below. If the call still
		// fails after retrySingleOnAuth, the time check is subscribed once more without that
		// handling.
		timeUseCase.isCorrectTime()
			.retrySingleOnAuth {
				Logger2.debugLogger.debug("Splash error found getting server time")
				clearUserDataUseCase.clearUserData().subscribeOn(Schedulers.io())
			}
			.onErrorResumeNext { timeUseCase.isCorrectTime() }
			.observeOn(AndroidSchedulers.mainThread())
			.flatMapCompletable {
				if (!it) {
					errorLiveData.value = ErrorType.ERROR_DATETIME
					Completable.error(Throwable("errorcheck"))
				} else {
					Completable.complete()
				}
			}
			.andThen(CompletableSource { c ->
				if (skipVersionValidation) {
					c.onComplete()
				} else {
					// The chain waits until this callback reaches handleVersionResult, which
					// completes or fails this step for every status.
					versionControlManager.getVersionControl { status ->
						handleVersionResult(status, c)
					}
				}
			})
			.andThen(CompletableSource {
				channelUseCase.clearChannels()
					.subscribeOn(Schedulers.io())
					.subscribe(it)
			})
			.andThen(CompletableSource { loadUserData().subscribe(it) })
			.andThen(CompletableSource { userAlertUseCase.markAllAlertsRead().subscribe(it) })
			.andThen(isFirstAccessDue())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally {
				// Runs on success, error or disposal, so start can run again after any outcome.
				isLoading.value = false
			}
			.subscribe({ firstAccess ->
				connectionStatus.value = firstAccess
				startupFinished.value = true
			}, {
				// "errorcheck" marks errors that were already reported through errorLiveData
				if (!it.message.equals("errorcheck")) {
					// Only failures not already reported, such as ones from clearing channels or
					// marking alerts, become ERROR_UNKNOWN.
					errorLiveData.value = ErrorType.ERROR_UNKNOWN
					Logger2.debugLogger.error(it)
				}
			})
			.apply {
				compositeDisposable.add(this)
			}
	}

	/**
	 * Loads user data for a subscribed user, or waits for the first user data update otherwise. A
	 * missing or failed subscription check counts as not subscribed. Any failure clears stored
	 * user data instead of failing startup, unless clearing fails too.
	 */
	private fun loadUserData(): Completable =
		accountUseCase.isSubscribed().first(false)
			.onErrorReturnItem(false)
			.flatMap {
				if (it)
					getUserDataUseCase.getUserData()
				else
					accountUseCase.getUserDataUpdates()
						.firstElement()
						.toSingle()
			}
			.ignoreElement()
			.onErrorResumeNext {
				clearUserDataUseCase.clearUserData()
			}

	/**
	 * The first access is offered once, to a user who is not logged in and has not completed it on
	 * this device, when the backend has first-access content to show. A failed check counts as not
	 * due, so startup still finishes.
	 */
	private fun isFirstAccessDue(): Single<Boolean> =
		accountUseCase.getLoginState()
			.first(false)
			.flatMap { loggedIn ->
				if (loggedIn)
					// A logged-in user gives false without asking firstAccessUseCase; a pending
					// first access whose content stream ends empty also gives false through
					// toSingle(false).
					Single.just(false)
				else
					firstAccessUseCase.isFirstAccessPending()
			}
			.flatMap { pending ->
				if (!pending)
					Single.just(false)
				else
					firstAccessUseCase.observeFirstAccess()
						.firstElement()
						.map { true }
						.toSingle(false)
			}
			.onErrorReturnItem(false)

	@Synchronized
	override fun start(skipVersionValidation: Boolean) {

		// Returns early while a run is in progress, so repeated calls do not start parallel
		// chains. The LiveData writes here need the main thread.
		if (isLoading.value == true) {
			return
		}

		isLoading.value = true

		connectionUseCase.checkInternetReachable()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnError {
				isLoading.value = false
			}
			.subscribe({
				if (it) {
					// isLoading stays true here; checkStartup's doFinally resets it.
					checkStartup(skipVersionValidation)
				} else {
					isLoading.value = false
					errorLiveData.value = ErrorType.ERROR_CONNECTION
				}
			}, {
				Logger2.debugLogger.error(it)
				errorLiveData.value = ErrorType.ERROR_CONNECTION
			})
			.apply {
				compositeDisposable.add(this)
			}
	}

	private fun handleVersionResult(versionControlResult: UpdateStatus?, completableObserver: CompletableObserver) {
		// A null status falls to else and reports ERROR_UNKNOWN.
		when (versionControlResult) {
			UpdateStatus.OK -> completableObserver.onComplete()
			UpdateStatus.SHOULD_UPDATE -> {
				errorLiveData.value = ErrorType.ERROR_SHOULD_UPDATE
				completableObserver.onError(Throwable("errorcheck"))
			}
			UpdateStatus.MUST_UPDATE -> {
				errorLiveData.value = ErrorType.ERROR_MUST_UPDATE
				completableObserver.onError(Throwable("errorcheck"))
			}
			UpdateStatus.ERROR_CONNECTION -> {
				errorLiveData.value = ErrorType.ERROR_CONNECTION
				completableObserver.onError(Throwable("errorcheck"))
			}
			else -> {
				errorLiveData.value = ErrorType.ERROR_UNKNOWN
				completableObserver.onError(Throwable("errorcheck"))
			}
		}

	}

	/**
	 * Disposes every pending startup chain, so no LiveData is written after the ViewModel is
	 * cleared.
	 */
	override fun onCleared() {
		compositeDisposable.clear()
		compositeDisposable.dispose()
	}

}
