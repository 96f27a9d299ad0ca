/*
 * Points KoinComponent lookups at KoinHolder's application, so getKoin throws until
 * KoinHolder.init has run.
 */
package com.velrilix.controlversion.library.di.customKoin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinAware : KoinComponent {

    override fun getKoin(): Koin = KoinHolder.getKoin()!!.koin

    fun isStarted(): Boolean = KoinHolder.getKoin() != null
}
