/*
 * Assembles a HomeMenuViewModel from six dependencies: ProfileUseCase, CategoryUseCase,
 * ChannelUseCase, AppConfig, ChannelMapper and CategoryMapper. get() pulls one value from each
 * stored provider and passes all six to newInstance in that order, giving a new view model per
 * call. create() returns a factory over the same providers. newInstance lets callers build the
 * view model from values they already have.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.CategoryUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.CategoryMapper;
import app.mapper.ChannelMapper;

public final class MainViewModelFactory implements Factory<HomeMenuViewModel> {
  /**
   * The stored provider names do not follow their types. contentUseCaseProvider supplies
   * ProfileUseCase, userUseCaseProvider CategoryUseCase, configUseCaseProvider ChannelUseCase,
   * sessionProvider ChannelMapper and analyticsProvider CategoryMapper.
   */
  private final Provider<ProfileUseCase> contentUseCaseProvider;

  private final Provider<CategoryUseCase> userUseCaseProvider;

  private final Provider<ChannelUseCase> configUseCaseProvider;

  private final Provider<AppConfig> launchTrackerProvider;

  private final Provider<ChannelMapper> sessionProvider;

  private final Provider<CategoryMapper> analyticsProvider;

  public MainViewModelFactory(Provider<ProfileUseCase> contentUseCaseProvider,
      Provider<CategoryUseCase> userUseCaseProvider,
      Provider<ChannelUseCase> configUseCaseProvider,
      Provider<AppConfig> launchTrackerProvider, Provider<ChannelMapper> sessionProvider,
      Provider<CategoryMapper> analyticsProvider) {
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.configUseCaseProvider = configUseCaseProvider;
    this.launchTrackerProvider = launchTrackerProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HomeMenuViewModel get() {
    // The providers are read left to right, so a provider that fails stops the call before the
    // later ones are touched. The six types are all distinct, so passing them in the wrong order
    // would not compile.
    return newInstance(contentUseCaseProvider.get(), userUseCaseProvider.get(), configUseCaseProvider.get(), launchTrackerProvider.get(), sessionProvider.get(), analyticsProvider.get());
  }

  public static MainViewModelFactory create(Provider<ProfileUseCase> contentUseCaseProvider,
      Provider<CategoryUseCase> userUseCaseProvider,
      Provider<ChannelUseCase> configUseCaseProvider,
      Provider<AppConfig> launchTrackerProvider, Provider<ChannelMapper> sessionProvider,
      Provider<CategoryMapper> analyticsProvider) {
    return new MainViewModelFactory(contentUseCaseProvider, userUseCaseProvider, configUseCaseProvider, launchTrackerProvider, sessionProvider, analyticsProvider);
  }

  /**
   * The order here is the contract with HomeMenuViewModel's constructor: three use cases, then
   * AppConfig, then the channel and category mappers.
   */
  public static HomeMenuViewModel newInstance(ProfileUseCase contentUseCase,
      CategoryUseCase userUseCase, ChannelUseCase configUseCase, AppConfig launchTracker,
      ChannelMapper session, CategoryMapper analytics) {
    return new HomeMenuViewModel(contentUseCase, userUseCase, configUseCase, launchTracker, session, analytics);
  }
}
