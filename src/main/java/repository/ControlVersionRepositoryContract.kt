package repository

import app.versioncontrol.VersionControl
import io.reactivex.Single

/**
 * The cloud source of the version-control data.
 */
interface ControlVersionRepositoryContract {

    fun getVersionControl(versionControlUrl: String): Single<VersionControl>
}
