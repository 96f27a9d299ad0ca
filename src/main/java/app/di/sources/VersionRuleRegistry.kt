/*
 * Builds a new list of Koin modules on each call: the base version rules first, then the use-case
 * module, then the data-source module.
 */
package app.di.sources

import org.koin.core.module.Module

import com.velrilix.controlversion.usecase.di.modules.DataSourceModule
import com.velrilix.controlversion.usecase.di.modules.UseCaseModule

import rules.BaseVersionRules

object VersionRuleRegistry {
    fun getRules(): List<Module> {
        val modules = ArrayList<Module>()
        modules.addAll(BaseVersionRules.getRules())
        modules.add(UseCaseModule.getModule())
        modules.add(DataSourceModule.getModule())
        return modules
    }
}
