/*
 * Fetches version rules from the repository, maps them to a VersionControlInfo and decides an
 * UpdateStatus for the given current version string. The current version is parsed by the
 * VersionControlApi mapper into a VersionNumber. It is then checked against the white list, the
 * blocked list, the minimum version and the actual version in that order, so the first matching
 * rule wins.
 */
package com.velrilix.controlversion.usecase.usecase

import com.velrilix.controlversion.library.di.customKoin.KoinAware
import io.reactivex.Single
import versioncontrol.VersionControlRepository
import mapper.VersionControlApi
import mapper.VersionControlBOMapper
import versioncontrol.model.UpdateStatus
import versioncontrol.model.VersionControlInfo
import versioncontrol.model.VersionNumber

internal class VersionControlUseCaseImpl(
		private val versionControlRepository: VersionControlRepository,
		private val versionControlBOMapper: VersionControlBOMapper,
		private val versionControlValueBOMapper: VersionControlApi
) : VersionControlUseCase, KoinAware {

	/**
	 * Fetching, mapping and resolving run as one Single, so a repository or mapping error reaches
	 * the subscriber as an error instead of a status.
	 */
	override fun getVersionControl(
			versionControlUrl: String,
			currentVersion: String
	): Single<UpdateStatus> = versionControlRepository.fetchVersionControl(versionControlUrl)
			.map(versionControlBOMapper::map)
			.map { resolveState(it, currentVersion) }

	private fun isSameVersion(
			baseControlVersion: VersionNumber,
			compareControlVersion: VersionNumber
	) = baseControlVersion.major == compareControlVersion.major &&
			baseControlVersion.minor == compareControlVersion.minor &&
			baseControlVersion.patch == compareControlVersion.patch

	private fun compareNumbers(
			v1: Int,
			v2: Int
	): Int = if (v1 > v2) 1 else if (v1 < v2) -1 else 0

	/**
	 * Orders versions by major, then minor, then patch, and returns -1, 0 or 1; for example, 1.2.3
	 * against 1.3.0 ties on major, then 2 < 3 gives -1.
	 */
	private fun compareVersions(
			baseControlVersion: VersionNumber,
			compareControlVersion: VersionNumber
	): Int {
		var estado = compareNumbers(baseControlVersion.major, compareControlVersion.major)
		if (estado == 0) estado = compareNumbers(baseControlVersion.minor, compareControlVersion.minor)
		if (estado == 0) estado = compareNumbers(baseControlVersion.patch, compareControlVersion.patch)
		return estado
	}

	/**
	 * A null list counts as no match, so a missing list never selects a status.
	 */
	private fun isInWhiteList(whiteList: List<VersionNumber>?, currentVersion: VersionNumber) =
			whiteList?.any { vNumber ->
				isSameVersion(
						vNumber,
						currentVersion
				)
			}
					?: false

	private fun resolveState(versionControlBO: VersionControlInfo, currentVersion: String): UpdateStatus {
		val currentVersion = versionControlValueBOMapper.map(currentVersion)
		return when {
			isInWhiteList(
					versionControlBO.whiteListVersions,
					currentVersion
			) -> UpdateStatus.WHITE_LIST
			// The blocked list is checked only after the white list, so a white-listed version is
			// never forced to update; current 1.2.3 with minimum 1.3.0 gives MUST_UPDATE.
			isInWhiteList(
					versionControlBO.blockedVersions,
					currentVersion
			) || compareVersions(
					currentVersion,
					versionControlBO.minVersion
			) < 0 -> UpdateStatus.MUST_UPDATE
			// A version below actualVersion but not below minVersion gives SHOULD_UPDATE; an equal
			// or newer version is OK.
			compareVersions(
					currentVersion,
					versionControlBO.actualVersion
			) < 0 -> UpdateStatus.SHOULD_UPDATE
			else -> UpdateStatus.OK
		}
	}

}
