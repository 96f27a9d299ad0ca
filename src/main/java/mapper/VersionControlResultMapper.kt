package mapper

import app.update.UpdateStatus
import versioncontrol.model.UpdateStatus as VersionStatus

/**
 * Maps the status the use case resolves to the result the manager hands to its caller.
 */
interface VersionControlResultMapper {

    fun map(status: VersionStatus): UpdateStatus
}
