/*
 * Provides one static setter per VideoFragment dependency: the child fragment dispatching
 * injector, a TV-qualified view model factory, five playback plugins, a plugin setup object and a
 * PalController. Each setter writes a field directly, so these fields cannot be private, and the
 * setters need no order among themselves. The interface method always throws, so a fragment is
 * fully set only when every static setter has been called for it.
 */
package com.dorroria.atresplayer.tv.ui.player.video;

import androidx.lifecycle.ViewModelProvider;

import com.dorroria.atresplayer.tv.ui.player.pal.PalController;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.ConcurrentPlaybackPlugin;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MarkPercentViewedPlugin;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MediaSessionPlugin;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.PlayerPluginsSetup;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.RealTimePlugin;
import com.dorroria.atresplayer.tv.ui.player.video.plugins.WatchNextPlugin;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class VideoPlayerMembersInjector implements MembersInjector<VideoFragment> {
  @Override
  public void injectMembers(VideoFragment instance) {
    // Members are set only through the static inject methods.
    throw new UnsupportedOperationException();
  }

  public static void injectDispatchingInjector(VideoFragment instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.mChildFragmentInjector = dispatchingInjector;
  }

  /**
   * The TV qualifier picks which ViewModelProvider.Factory binding is passed in, the same
   * qualifier used by the marketing and must-buy injectors.
   */
  @Named("TV")
  public static void injectViewModelFactory(VideoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }

  public static void injectConcurrentPlaybackPlugin(VideoFragment instance,
      ConcurrentPlaybackPlugin concurrentPlaybackPlugin) {
    instance.concurrentPlaybackPlugin = concurrentPlaybackPlugin;
  }

  public static void injectMarkPercentagePlugin(VideoFragment instance,
      MarkPercentViewedPlugin markPercentagePlugin) {
    instance.markPercentagePlugin = markPercentagePlugin;
  }

  public static void injectMediaSessionPlugin(VideoFragment instance,
      MediaSessionPlugin mediaSessionPlugin) {
    instance.mediaSessionPlugin = mediaSessionPlugin;
  }

  public static void injectPluginsPresenter(VideoFragment instance,
      PlayerPluginsSetup pluginsPresenter) {
    instance.mPluginsPresenter = pluginsPresenter;
  }

  public static void injectPalManager(VideoFragment instance, PalController palManager) {
    instance.palManager = palManager;
  }

  public static void injectSendRealTimeDataPlugin(VideoFragment instance,
      RealTimePlugin sendRealTimeDataPlugin) {
    instance.sendRealTimeDataPlugin = sendRealTimeDataPlugin;
  }

  /**
   * This is the last setter; any setter left uncalled leaves its field at its default, since
   * nothing else here assigns it.
   */
  public static void injectWatchNextPlugin(VideoFragment instance, WatchNextPlugin watchNextPlugin) {
    instance.watchNextPlugin = watchNextPlugin;
  }
}
