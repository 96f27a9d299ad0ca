/*
 * Defines the application-wide Dagger graph: the component merges the bindings of every listed
 * module and injects MyApplication through AndroidInjector. Because the component is @Singleton,
 * each @Singleton provider in those modules yields one shared instance for the component's
 * lifetime. The nested builder creates the component from the MyApplication instance, which then
 * becomes injectable in providers such as provideAppContext.
 */
package com.dorroria.atresplayer.tv.di

import com.dorroria.atresplayer.tv.MyApplication
import com.velrilix.atresplayercore.data.di.AccountManagerModule
import com.velrilix.atresplayercore.data.di.AdvertisingIdModule
import com.velrilix.atresplayercore.data.di.CookieModule
import com.velrilix.atresplayercore.data.di.DatabaseModule
import com.velrilix.atresplayercore.data.di.ProfilesModule
import com.velrilix.atresplayercore.data.di.RepositoryModule
import com.velrilix.atresplayercore.data.di.ApiModule
import app.comscore.di.ComscoreManagerModule
import app.conviva.di.ConvivaManagerModule
import app.tif.di.TifUseCaseModule
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import di.MapperModule
import di.UseCaseModule
import com.velrilix.atresplayercore.data.di.NetworkModule
import modules.ImageModule
import modules.SdkModule
import modules.ToolsModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        NetworkModule::class,
        BaseModule::class,
        UnusedModule::class,
        EmptyModule::class,
        AppModule2::class,
        EmptyModule2::class,
        NamedViewModelFactoryModule::class,
        UseCaseModule::class,
        RepositoryModule::class,
        ApiModule::class,
        DatabaseModule::class,
        ImageModule::class,
        SdkModule::class,
        ToolsModule::class,
        TifUseCaseModule::class,
        CookieModule::class,
        AccountManagerModule::class,
        AdvertisingIdModule::class,
        FirebaseBindingModule::class,
        ProfilesModule::class,
        BindingsModule::class,
        MapperModule::class,
        ConvivaManagerModule::class,
        ComscoreManagerModule::class,
    ]
)
interface AppComponent : AndroidInjector<MyApplication> {
    /**
     * AndroidInjector.Builder binds the MyApplication passed to create() into the graph as a seed
     * instance, which is what lets modules take MyApplication as a parameter.
     */
    @Component.Builder
    abstract class AppComponentBuilder : AndroidInjector.Builder<MyApplication>()

}
