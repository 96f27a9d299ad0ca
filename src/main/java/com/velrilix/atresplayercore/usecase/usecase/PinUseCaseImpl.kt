/*
 * Gets and submits login pins for the user. getPin fetches the advertising id, asks the repository
 * for a pin tied to that id and maps it to PinBO, wrapped in retrySingleOnAuth with clearUserData
 * as its action. setPin verifies the pin, retrying after a fixed delay until it succeeds or the
 * pin is reported invalid, and then completes only after user data has been fetched again on the
 * io scheduler.
 */
package com.velrilix.atresplayercore.usecase.usecase

import app.util2.logErrorWithContext
import app.util2.retrySingleOnAuth
import com.velrilix.atresplayercore.data.error.InvalidLoginPinException
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.PinBO
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import mapper.PinMapper
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PinUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val pinMapper: PinMapper,
    private val getUserDataUseCase: UserDataUseCase
) : PinUseCase {

    override fun getPin(): Single<PinBO> =
        advertisingIdUseCase.fetchAdvertisingId().flatMap { advertisingId ->
            loginRepository.getPin(advertisingId.id).map { pinMapper.mapPin(it) }
        }.retrySingleOnAuth { clearUserDataUseCase.clearUserData() }

    override fun setPin(pin: String, type: String): Completable {
        return loginRepository.verifyPin(
            pin,
            type
        ).retryWhen { errors ->
            // Keep retrying after a delay until the pin is reported as invalid
            errors.flatMap { error ->
                if (error is InvalidLoginPinException) {
                    // Throwing inside flatMap makes the notifier fail, which ends retryWhen and
                    // passes InvalidLoginPinException on to the subscriber.
                    throw error
                }

                // Any other error triggers a new verifyPin subscription once this timer fires, and
                // there is no limit on how many times this happens.
                Flowable.timer(LOGIN_RETRIES_DELAY, TimeUnit.SECONDS)
            }
        }.andThen { onCompleteEmitter ->
            getUserDataUseCase.getUserData()
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onCompleteEmitter.onComplete() },
                    {
                        // If the user data fetch fails, setPin fails with that error, so a
                        // verified pin can still produce an error result.
                        onCompleteEmitter.onError(it)
                        logErrorWithContext(
                            it,
                            "LoginUseCaseImpl:doLoginByPin:doOnComplete",
                            ""
                        )
                    }
                )
        }
    }

    companion object {
        /**
         * Seconds between verifyPin attempts; for example, three failures that are not invalid-pin
         * errors add at least 15 seconds before completion.
         */
        private const val LOGIN_RETRIES_DELAY = 5L
    }
}
