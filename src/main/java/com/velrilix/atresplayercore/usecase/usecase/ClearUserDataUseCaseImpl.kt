/*
 * Clears the signed-in user's local state as one Completable. It first clears account data and
 * then profile data. Any error from those two steps is logged and swallowed, so the remaining
 * steps still run. It then clears the login cookie and broadcasts a local "UPDATE_LIVE_TV" intent.
 * No step starts until the previous one has completed, so the broadcast only goes out after the
 * cookie is cleared.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import io.reactivex.Completable
import javax.inject.Inject
import logging.Logger2
import app.util2.logErrorWithContext

class ClearUserDataUseCaseImpl @Inject constructor(private val loginRepository: UserRepository, private val accountRepository: UserDataRepository,
                                                   private val profileUseCase: ProfileUseCase,
                                                   private val context: Context) : ClearUserDataUseCase {

    override fun clearUserData(): Completable {
        return accountRepository.clearUserData()
                .andThen(profileUseCase.clearProfileData())
                .doOnComplete {
                    Logger2.debugLogger.log("accountRepository.clearUserData() done")
                }
                .onErrorComplete { throwable ->
                    logErrorWithContext(throwable, "clearUserData", "")
                    true
                }
                .andThen { observer ->
                    loginRepository.clearCookie()
                    Logger2.debugLogger.log("loginRepository.clearCookie() done")
                    // The next andThen only subscribes once this observer completes; leaving out
                    // onComplete would stall the chain.
                    observer.onComplete()
                }
                .andThen { observer ->
                    updateRichTVInput()
                    observer.onComplete()
                }
    }

    private fun updateRichTVInput() {
        Logger2.debugLogger.tag(TAG).log("updateRichTVInput")
        // The application context is used so the broadcast is not tied to whichever component's
        // context was injected.
        LocalBroadcastManager.getInstance(context.applicationContext)
                .sendBroadcast(Intent("UPDATE_LIVE_TV"))
    }

    companion object {
        private val TAG = ClearUserDataUseCaseImpl::class.java.name
    }

}
