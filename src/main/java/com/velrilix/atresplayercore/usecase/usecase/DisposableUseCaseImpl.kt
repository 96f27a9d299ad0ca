/*
 * Implements the empty DisposableUseCase and keeps an injected RxJava CompositeDisposable as a
 * private property.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class DisposableUseCaseImpl @Inject constructor(private val compositeDisposable: CompositeDisposable) : DisposableUseCase
