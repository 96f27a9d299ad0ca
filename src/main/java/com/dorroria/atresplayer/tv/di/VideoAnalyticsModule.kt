/*
 * Binds ComscoreVideoMgr to ComscoreVideoManager and AnalyticsPluginsConfigurator to
 * PlayerPluginsSetup, so injecting either interface supplies the concrete class; neither enters
 * the ViewModel map.
 */
package com.dorroria.atresplayer.tv.di

import com.dorroria.atresplayer.tv.ui.player.video.plugins.AnalyticsPluginsConfigurator
import com.dorroria.atresplayer.tv.ui.player.video.plugins.PlayerPluginsSetup
import comscore.ComscoreVideoManager
import comscore.ComscoreVideoMgr
import dagger.Binds
import dagger.Module

@Module
abstract class VideoAnalyticsModule {

    @Binds
    abstract fun bindComscoreVideoMgr(comscoreVideoMgr: ComscoreVideoMgr): ComscoreVideoManager

    @Binds
    abstract fun bindVideoPluginsPresenter(videoPluginsPresenter: AnalyticsPluginsConfigurator): PlayerPluginsSetup
}
