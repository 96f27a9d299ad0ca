/*
 * Answers session questions from profile data and a cached timer. isLoggedIn zips two checks run
 * on the io scheduler. The first checks that the selected profile data holds more than one
 * profile, and the second that the stored timer plus its limit lies before the current time. It
 * emits true only when both are true, and clearSession resets the cache timer.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import com.velrilix.atresplayercore.data.repository.ProfilesRepository
import com.velrilix.atresplayercore.data.repository.ProfilesRepository2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ProfileCheckUseCaseImpl @Inject constructor(
    private val profileBackgroundRepository: ProfilesRepository,
    private val profileLocalRepository: ProfilesRepository2
) : SessionState {

    override fun hasSubscription(): Single<Boolean> {
        return profileLocalRepository.getSelectedProfile()
            .map(MultipleProfilesPredicate)
    }

    override fun isLoggedIn(): Single<Boolean> {
        val getMultipleProfile = hasSubscription()
            .subscribeOn(Schedulers.io())

        val checkIfIsTimerExpired = isTimerExpired()
            .subscribeOn(Schedulers.io())

        // zip waits for both sources, and an error in either one fails the result.
        return Single.zip(
            getMultipleProfile,
            checkIfIsTimerExpired,
            BothTrueCombiner
        )
    }

    private fun isTimerExpired(): Single<Boolean> {
        val getTimer = profileBackgroundRepository.getCacheTimer()
            .subscribeOn(Schedulers.io())

        val getTimerLimit = profileBackgroundRepository.fetchCacheTimer()
            .subscribeOn(Schedulers.io())

        return Single.zip(
            getTimer,
            getTimerLimit,
            TimerExpiredCheck
        )
    }

    override fun clearSession(): Completable = profileBackgroundRepository.resetCacheTimer()

    /**
     * Expired when timer + timerLimit < now in milliseconds. For example, timer 1000 and limit 500
     * count as expired from time 1501 on, and a sum exactly equal to now is not expired.
     */
    private object TimerExpiredCheck : Function2<Long, Long, Boolean> {
        override fun invoke(timer: Long, timerLimit: Long): Boolean =
            (timer + timerLimit) < System.currentTimeMillis()
    }

    private object MultipleProfilesPredicate : Function1<ProfilesDTO, Boolean> {
        override fun invoke(it: ProfilesDTO): Boolean = it.profiles.size > 1
    }

    private object BothTrueCombiner : Function2<Boolean, Boolean, Boolean> {
        override fun invoke(multipleProfile: Boolean, timerLimit: Boolean): Boolean =
            multipleProfile && timerLimit
    }
}
