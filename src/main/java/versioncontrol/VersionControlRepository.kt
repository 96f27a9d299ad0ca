/*
 * Contract for loading a VersionControl from a URL as an RxJava Single.
 */
package versioncontrol

import app.versioncontrol.VersionControl
import io.reactivex.Single

interface VersionControlRepository {

    fun fetchVersionControl(versionControlUrl: String): Single<VersionControl>

}
