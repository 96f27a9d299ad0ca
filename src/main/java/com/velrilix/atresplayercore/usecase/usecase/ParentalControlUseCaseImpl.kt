/*
 * Implements parental control by handing PIN storage and reset to the PIN repository and computing
 * content restriction locally. The restriction check decides synchronously, then wraps the answer
 * in Observable.just, so each subscriber receives exactly one value and no repository is involved.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.ProfileParentalPinRepository
import com.velrilix.atresplayercore.usecase.entity.ContentAgeRatingBO
import com.velrilix.atresplayercore.usecase.entity.ProfileParentalPinBO
import com.velrilix.atresplayercore.usecase.entity.UserPinAgeRating
import logging.Logger2
import mapper.ParentalControlMapper

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class ParentalControlUseCaseImpl @Inject constructor(
    private val parentalControlMapper: ParentalControlMapper,
    private val parentalControlRepository: ProfileParentalPinRepository
) : ParentalControlUseCase {
    /**
     * The BO is mapped at call time, before any subscription, and the repository's
     * checkParentalPin Completable is returned as is.
     */
    override fun setProfilePin(profileParentalPinBO: ProfileParentalPinBO): Completable {
        return parentalControlRepository.checkParentalPin(parentalControlMapper.map(profileParentalPinBO))
    }

    override fun resetParentalControl(): Completable {
        return parentalControlRepository.recoverParentalPin()
    }

    override fun isContentRestricted(
        contentAgeRating: String?,
        userAgeRating: String?,
        controlChannelId: String?,
        newChannelId: String?,
        showLiveOptions: Boolean
    ): Observable<Boolean> {
        // A missing rating on either side, or the user values SIN or NOT_CONFIGURED, means no
        // restriction. Otherwise both strings are matched to enum ordinals. If both match, content
        // "3" against user "2" gives 3 >= 2, which restricts when the channel ids differ. A string
        // matching no ordinal yields false.
        val isRestricted = when {
            contentAgeRating.isNullOrEmpty() -> false
            userAgeRating.isNullOrEmpty() -> false
            userAgeRating == "SIN" -> false
            userAgeRating == "NOT_CONFIGURED" -> false
            else -> {
                // Ratings arrive as the enum ordinal written as a string
                val contentRating = ContentAgeRatingBO.values().find { it.ordinal.toString() == contentAgeRating }
                val userRating = UserPinAgeRating.values().find { it.ordinal.toString() == userAgeRating }
                isChannelChanged(controlChannelId, newChannelId, showLiveOptions)
                    && contentRating != null
                    && userRating != null
                    && contentRating.ordinal >= userRating.ordinal
            }
        }
        return Observable.just(isRestricted)
    }

    private fun isChannelChanged(
        controlChannelId: String?,
        newChannelId: String?,
        showLiveOptions: Boolean
    ): Boolean {
        Logger2.debugLogger.log("check isLiveCheck TV with channelId $controlChannelId")
        Logger2.debugLogger.log("check isLiveCheck TV with newChannelId $newChannelId")
        // Two null ids compare equal, so that case returns false.
        return controlChannelId != newChannelId
    }
}
