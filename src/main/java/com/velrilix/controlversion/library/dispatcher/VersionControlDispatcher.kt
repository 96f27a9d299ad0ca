/*
 * Declares the contract for running a version check and handing back its result through a
 * callback.
 */
package com.velrilix.controlversion.library.dispatcher

import app.update.VersionControlManagerData as VersionControlData
import app.update.UpdateStatus as VersionControlResult

interface VersionControlDispatcher {
    fun dispatch(versionControlManagerData: VersionControlData, versionControlResult: (VersionControlResult) -> Unit)
}
