/*
 * Provides a VersionControlManager singleton, qualified as managerModuleLibrary and built by its
 * Builder from lookup parameters.
 */
package com.velrilix.controlversion.library.di.modules

import android.content.Context
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val managerModule: Module = module {
    // Needs a Context and two Strings, in this order; later lookups return the first instance and
    // ignore their parameters.
    single<VersionControlManager>(named("managerModuleLibrary")) { (context: Context, firstArgument: String, secondArgument: String) ->
        val versionControlManager = VersionControlManager.Builder(
            context,
            firstArgument,
            secondArgument
        ).build()
        versionControlManager
    }
}
