/*
 * Emits the flag the property repository reports for either Android TV or plain Android, with the
 * platform chosen by the caller's argument.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

class AndroidTvUseCaseImpl @Inject constructor(private val propertiesRepository: PropertyRepository) : AndroidTvUseCase {

    override fun observeAndroidTv(isAndroidTv: Boolean): Observable<Boolean> =
        propertiesRepository.getAtemeDisableProperty()
            .map { response -> response[if (isAndroidTv) ANDROID_TV_PROPERTY_NAME else ANDROID_PROPERTY_NAME] }

    companion object {
        private const val ANDROID_TV_PROPERTY_NAME = "androidtv"
        private const val ANDROID_PROPERTY_NAME = "android"
    }
}
