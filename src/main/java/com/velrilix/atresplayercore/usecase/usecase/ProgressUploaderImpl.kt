/*
 * Passes the caller's progress map unchanged to the progress repository and returns its
 * Completable, so completion and errors come from the repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.ProgressRepository
import io.reactivex.Completable
import java.util.HashMap
import javax.inject.Inject

class ProgressUploaderImpl @Inject constructor(
    private val userRepository: ProgressRepository
) : ProgressUploader {
    override fun saveProgress(progressData: HashMap<String, String>): Completable =
        userRepository.saveProgress(progressData)
}
