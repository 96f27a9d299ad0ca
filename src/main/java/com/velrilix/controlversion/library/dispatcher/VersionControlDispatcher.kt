package com.velrilix.controlversion.library.dispatcher

import app.update.VersionControlData
import entity.VersionControlResult

interface VersionControlDispatcher {
    /**
     * The callback receives either the mapped result or a result mapped from an error.
     */
    fun dispatch(versionControlManagerData: VersionControlData, versionControlResult: (VersionControlResult) -> Unit)
}
