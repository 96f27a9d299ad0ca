/*
 * Contract for saving progress, given as string key-value pairs, as a Completable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface ProgressUploader {
    fun saveProgress(progressData: HashMap<String, String>): Completable
}
