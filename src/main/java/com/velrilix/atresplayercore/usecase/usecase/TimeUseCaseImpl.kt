/*
 * Checks the device clock against the server time from TimeRepository, accepting a difference of
 * at most one day.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.TimeRepository
import io.reactivex.Single
import javax.inject.Inject

class TimeUseCaseImpl @Inject constructor(private val timeRepository: TimeRepository) :
    CheckUseCase {

    companion object {
        private const val MILLIS_DAY = 24 * 60 * 60 * 1000L
    }

    override fun isCorrectTime(): Single<Boolean> {
        return timeRepository.getTime().map{ serverTimestamp ->
            val currentTime = System.currentTimeMillis()
            // MILLIS_DAY is 86,400,000 milliseconds, and a null server time counts as 0.
            Math.abs((serverTimestamp.dateTime ?: 0) - currentTime) <= MILLIS_DAY
        }.singleOrError()
    }
}
