package mapper

import app.versioncontrol.VersionControl
import versioncontrol.model.VersionControlInfo

/**
 * Maps the version control property of the API to its business object, each version name read by
 * [VersionControlApi].
 */
class VersionControlBOMapper(private val versionMapper: VersionControlApi = VersionControlApi()) {

    fun map(versionControl: VersionControl): VersionControlInfo = VersionControlInfo(
        device = versionControl.device,
        minVersion = versionMapper.map(versionControl.min),
        actualVersion = versionMapper.map(versionControl.actual),
        blockedVersions = versionControl.blocked?.map(versionMapper::map),
        whiteListVersions = versionControl.whitelist?.map(versionMapper::map)
    )
}
