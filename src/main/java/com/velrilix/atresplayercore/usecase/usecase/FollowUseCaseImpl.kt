/*
 * Follows a format, unfollows it, or watches whether it is followed, all through the progress
 * repository. Each call is wrapped by retryCompletableOnAuth or retryObservableOnAuth, and each
 * wrapper is handed a lambda that clears user data. Only the watch stream replaces any leftover
 * error with false.
 */
package com.velrilix.atresplayercore.usecase.usecase

import app.util2.retryCompletableOnAuth
import app.util2.retryObservableOnAuth
import com.velrilix.atresplayercore.data.repository.ProgressRepository
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class FollowUseCaseImpl @Inject constructor(
    private val userRepository: ProgressRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase
) : FormatFollowUseCase {

    /**
     * Errors that get past the wrapper reach the subscriber unchanged, both here and in
     * unfollowFormat.
     */
    override fun followFormat(formatId: String): Completable = userRepository.follow(formatId).retryCompletableOnAuth {
        // The lambda returns the clearing Completable without subscribing to it; the wrapper
        // decides when, and whether, it runs.
        clearUserDataUseCase.clearUserData()
    }

    override fun unfollowFormat(formatId: String): Completable = userRepository.unfollow(formatId).retryCompletableOnAuth {
        clearUserDataUseCase.clearUserData()
    }

    /**
     * Errors from isFollowing first reach the auth retry wrapper. Any error left after that
     * wrapper becomes a single false here.
     */
    override fun observeFormatFollowed(formatId: String): Observable<Boolean> {
        return userRepository.isFollowing(formatId).retryObservableOnAuth {
            clearUserDataUseCase.clearUserData()
        }.onErrorReturn { false }
    }
}
