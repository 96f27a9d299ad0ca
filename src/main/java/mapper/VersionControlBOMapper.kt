/*
 * Parses each fetched version string into a VersionNumber through VersionControlApi and passes the
 * device through unchanged.
 */
package mapper

import app.versioncontrol.VersionControl
import versioncontrol.model.VersionControlInfo

/**
 * Turns the fetched version-control data into version numbers.
 */
class VersionControlBOMapper(private val versionMapper: VersionControlApi) {

    /**
     * If min or actual fails to parse, the exception is thrown from here. A missing blocked or
     * whitelist list stays null instead of becoming empty.
     */
    fun map(versionControl: VersionControl): VersionControlInfo = VersionControlInfo(
        versionControl.device,
        versionMapper.map(versionControl.min),
        versionMapper.map(versionControl.actual),
        versionControl.blocked?.map(versionMapper::map),
        versionControl.whitelist?.map(versionMapper::map)
    )
}
