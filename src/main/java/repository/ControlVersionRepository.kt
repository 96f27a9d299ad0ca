package repository

import app.versioncontrol.VersionControl
import io.reactivex.Single
import version.api.VersionService

/**
 * Fetches the version-control data from the service at the given URL.
 */
class ControlVersionRepository(private val versionService: VersionService) : ControlVersionRepositoryContract {

    override fun getVersionControl(versionControlUrl: String): Single<VersionControl> =
        versionService.fetchVersion(versionControlUrl)
}
