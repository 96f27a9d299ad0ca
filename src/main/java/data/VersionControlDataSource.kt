package data

import app.versioncontrol.VersionControl
import io.reactivex.Single

/**
 * The version-control data at a URL.
 */
interface VersionControlDataSource {

    fun getVersionControl(versionControlUrl: String): Single<VersionControl>
}
