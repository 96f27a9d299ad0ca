package com.dorroria.atresplayer.tv.di

import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.splash.SplashActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The dagger-android injector map: each screen in the build has its *Subcomponent factory here,
 * under the screen's class, so AndroidInjection finds it.
 */
@Module(
    subcomponents = [
        SplashSubcomponent::class,
        FirstAccessSubcomponent::class,
    ]
)
abstract class BaseModule {

    @Binds
    @IntoMap
    @ClassKey(SplashActivity::class)
    abstract fun bindSplashInjectorFactory(factory: SplashSubcomponent.Factory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(FirstAccessActivity::class)
    abstract fun bindFirstAccessInjectorFactory(factory: FirstAccessSubcomponent.Factory): AndroidInjector.Factory<*>
}
