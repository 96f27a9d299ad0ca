/*
 * Contract for fetching remote version rules and returning the update status for a given version.
 */
package com.velrilix.controlversion.usecase.usecase

import io.reactivex.Single
import versioncontrol.model.UpdateStatus

interface VersionControlUseCase {

	fun getVersionControl(
			versionControlUrl: String, currentVersion: String
	): Single<UpdateStatus>

}
