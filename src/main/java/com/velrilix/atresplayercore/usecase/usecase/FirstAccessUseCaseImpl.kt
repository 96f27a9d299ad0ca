/*
 * Links first-access data to the new-user counters. observeFirstAccess maps repository items
 * through the mapper. Completion and the pending check go directly to the new-user repository's
 * first-screen counter.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.FirstAccessRepository
import com.velrilix.atresplayercore.data.repository.NewUserRepository
import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import mapper.FirstAccessMapper

class FirstAccessUseCaseImpl @Inject constructor(
    private val firstAccessRepository: FirstAccessRepository,
    private val newUserRepository: NewUserRepository,
    private val firstAccessMapper: FirstAccessMapper,
) : FirstAccessUseCase {
    override fun observeFirstAccess(): Observable<FirstAccessBO?> {
        // If the repository returns a null Observable, an empty stream is returned, so subscribers
        // complete at once without any item.
        return firstAccessRepository.getFirstAccess()?.map { firstAccessMapper.mapFirstAccess(it) } ?: Observable.empty()
    }

    override fun completeFirstAccess(): Completable = newUserRepository.incrementFirstScreenCount()

    override fun isFirstAccessPending(): Single<Boolean> = newUserRepository.isFirstScreenPending()
}
