/*
 * Translates each use-case update status into the app's status one to one, except WHITE_LIST.
 */
package mapper

import app.update.UpdateStatus
import versioncontrol.model.UpdateStatus as VersionStatus

/**
 * The when is used as an expression without an else branch, so adding a status to VersionStatus
 * fails to compile until it is mapped here.
 */
class VersionControlResultMapperImpl : VersionControlResultMapper {

    // A whitelisted version needs no update.
    override fun map(status: VersionStatus): UpdateStatus = when (status) {
        VersionStatus.SHOULD_UPDATE -> UpdateStatus.SHOULD_UPDATE
        VersionStatus.MUST_UPDATE -> UpdateStatus.MUST_UPDATE
        VersionStatus.OK, VersionStatus.WHITE_LIST -> UpdateStatus.OK
    }
}
