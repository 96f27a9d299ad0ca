/*
 * Wraps a version URL and current version, and runs checks through an injected dispatcher.
 * Builder.build starts KoinHolder first, so the injection can be resolved.
 */
package com.velrilix.controlversion.library.manager

import android.content.Context
import com.velrilix.controlversion.library.di.customKoin.KoinAware
import com.velrilix.controlversion.library.di.customKoin.KoinHolder
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import app.update.VersionControlManagerData as VersionControlData
import app.update.UpdateStatus as VersionControlResult
import org.koin.core.component.inject

class VersionControlManager(builder: Builder) : KoinAware {

    /**
     * Lazy delegate, so the dispatcher is resolved only when first used, after build has started
     * Koin.
     */
    private val dispatcher: VersionControlDispatcher by inject()

    private val data: VersionControlData = VersionControlData(
        builder.currentVersion,
        builder.versionControlUrl
    )

    /**
     * True once KoinHolder holds the Koin application the dispatcher is injected from.
     */
    fun isInitialized(): Boolean = isStarted()

    fun getVersionControl(versionControlResult: (VersionControlResult) -> Unit) {
        // Throws IllegalStateException instead of touching the lazy dispatcher when Koin is not
        // running.
        if (!isInitialized())
            error("Version Control Manager must be initialized before getting version control")
        dispatcher.dispatch(data) { versionControlResult.invoke(it) }
    }

    class Builder(
        private val context: Context,
        internal val versionControlUrl: String,
        internal val currentVersion: String
    ) {
        /**
         * Locks this Builder instance, so concurrent build calls on one builder run the init one
         * at a time.
         */
        @Synchronized
        fun build(): VersionControlManager {
            KoinHolder.init(context)
            return VersionControlManager(this)
        }
    }
}
