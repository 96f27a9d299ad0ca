/*
 * Builds MyZoneViewModel instances from five dependencies: RowUseCase, RowMapper,
 * UserSessionUseCase, NotificationUseCase2 and ItemMapper. get() asks each provider for a value
 * and hands the five to newInstance, which calls the view model's constructor, so every get()
 * produces a new view model. create() only wraps the providers and does not read them.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.myzone;

import com.dorroria.atresplayer.tv.ui.home.rows.RowMapper;
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ItemMapper;

public final class MyZoneViewModelFactory implements Factory<MyZoneViewModel> {
  /**
   * Stored provider names do not follow their types. profileUseCaseProvider supplies RowUseCase,
   * zoneUseCaseProvider NotificationUseCase2 and navigatorProvider ItemMapper.
   */
  private final Provider<RowUseCase> profileUseCaseProvider;

  private final Provider<RowMapper> rowsProvider;

  private final Provider<UserSessionUseCase> userUseCaseProvider;

  private final Provider<NotificationUseCase2> zoneUseCaseProvider;

  private final Provider<ItemMapper> navigatorProvider;

  public MyZoneViewModelFactory(Provider<RowUseCase> profileUseCaseProvider,
      Provider<RowMapper> rowsProvider, Provider<UserSessionUseCase> userUseCaseProvider,
      Provider<NotificationUseCase2> zoneUseCaseProvider,
      Provider<ItemMapper> navigatorProvider) {
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.rowsProvider = rowsProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.zoneUseCaseProvider = zoneUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MyZoneViewModel get() {
    // Each provider is read once per call, in constructor order. Whether repeated calls share the
    // same use case objects depends on their bindings, not on this factory.
    return newInstance(profileUseCaseProvider.get(), rowsProvider.get(), userUseCaseProvider.get(), zoneUseCaseProvider.get(), navigatorProvider.get());
  }

  public static MyZoneViewModelFactory create(Provider<RowUseCase> profileUseCaseProvider,
      Provider<RowMapper> rowsProvider, Provider<UserSessionUseCase> userUseCaseProvider,
      Provider<NotificationUseCase2> zoneUseCaseProvider,
      Provider<ItemMapper> navigatorProvider) {
    return new MyZoneViewModelFactory(profileUseCaseProvider, rowsProvider, userUseCaseProvider, zoneUseCaseProvider, navigatorProvider);
  }

  /**
   * The parameter order mirrors MyZoneViewModel's constructor. Every type is distinct, so a
   * swapped argument is caught at compile time.
   */
  public static MyZoneViewModel newInstance(RowUseCase profileUseCase, RowMapper rows,
      UserSessionUseCase userUseCase, NotificationUseCase2 zoneUseCase, ItemMapper navigator) {
    return new MyZoneViewModel(profileUseCase, rows, userUseCase, zoneUseCase, navigator);
  }
}
