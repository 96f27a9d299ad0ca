package data

import app.versioncontrol.VersionControl
import com.velrilix.controlversion.library.di.customKoin.KoinAware
import io.reactivex.Single
import org.koin.core.component.inject
import version.api.VersionService

/**
 * Reads the version-control data through the service of the version-control Koin application.
 */
class VersionControlDataSourceImpl : VersionControlDataSource, KoinAware {

    private val versionService: VersionService by inject()

    override fun getVersionControl(versionControlUrl: String): Single<VersionControl> =
        versionService.fetchVersion(versionControlUrl)
}
