/*
 * Exposes ViewModelFactory as a ViewModelProvider.Factory under @Named("TV"), so only injection
 * points carrying that same qualifier receive it.
 */
package com.dorroria.atresplayer.tv.di

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import javax.inject.Named

@Module
abstract class NamedViewModelFactoryModule {

    @Named("TV")
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
