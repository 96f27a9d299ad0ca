/*
 * Implements VersionControlRepository by passing the URL straight to the injected
 * ControlVersionRepositoryContract. It returns that data source's Single unchanged, so errors and
 * threading come from the data source.
 */
package versioncontrol

import repository.ControlVersionRepositoryContract
import app.versioncontrol.VersionControl
import com.velrilix.controlversion.library.di.customKoin.KoinAware
import io.reactivex.Single

class VersionControlRepositoryImpl(versionControlDatasourceCloud: ControlVersionRepositoryContract) : VersionControlRepository, KoinAware {

    private val datasource = versionControlDatasourceCloud

    override fun fetchVersionControl(versionControlUrl: String): Single<VersionControl> {
        return datasource.getVersionControl(versionControlUrl)
    }
}
