/*
 * Builds HomeRowsViewModel instances from ten providers. The constructor stores them, get()
 * resolves them all once per call and passes them through newInstance to the view model
 * constructor in declared order, and create builds the factory from the same providers. The inputs
 * combine a RowMapper, several core use cases, a CompositeDisposable and a ConsentStatusHelper, so
 * each view model gets whatever instances those bindings supply. newInstance can be called
 * directly when the dependencies are already resolved.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageActionUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;
import com.dordano.sibbocmp2.ConsentStatusHelper;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RowsViewModelFactory implements Factory<HomeRowsViewModel> {
  private final Provider<AppConfig> launchMetrics;

  /**
   * Supplies a RowMapper, which is passed second.
   */
  private final Provider<RowMapper> rowsUseCase;

  private final Provider<RowUseCase> contentUseCase;

  /**
   * Supplies a NetworkUseCase, which is passed fourth.
   */
  private final Provider<NetworkUseCase> packageUseCase;

  /**
   * Supplies an AdvertisingIdUseCase, which is passed fifth.
   */
  private final Provider<AdvertisingIdUseCase> accountUseCase;

  /**
   * Supplies the CompositeDisposable passed sixth. Whether it is shared between view models
   * depends on its binding, not on this factory.
   */
  private final Provider<CompositeDisposable> disposables;

  /**
   * Supplies a PageContentUseCase, which is passed seventh.
   */
  private final Provider<PageContentUseCase> schedulerUseCase;

  /**
   * Supplies a UserSessionUseCase, which is passed eighth.
   */
  private final Provider<UserSessionUseCase> trackingUseCase;

  /**
   * Supplies the ConsentStatusHelper, which is passed ninth.
   */
  private final Provider<ConsentStatusHelper> consentHelper;

  /**
   * Supplies a PageActionUseCase, which is passed last.
   */
  private final Provider<PageActionUseCase> settingsUseCase;

  public RowsViewModelFactory(Provider<AppConfig> launchMetrics,
      Provider<RowMapper> rowsUseCase, Provider<RowUseCase> contentUseCase,
      Provider<NetworkUseCase> packageUseCase, Provider<AdvertisingIdUseCase> accountUseCase,
      Provider<CompositeDisposable> disposables, Provider<PageContentUseCase> schedulerUseCase,
      Provider<UserSessionUseCase> trackingUseCase, Provider<ConsentStatusHelper> consentHelper,
      Provider<PageActionUseCase> settingsUseCase) {
    this.launchMetrics = launchMetrics;
    this.rowsUseCase = rowsUseCase;
    this.contentUseCase = contentUseCase;
    this.packageUseCase = packageUseCase;
    this.accountUseCase = accountUseCase;
    this.disposables = disposables;
    this.schedulerUseCase = schedulerUseCase;
    this.trackingUseCase = trackingUseCase;
    this.consentHelper = consentHelper;
    this.settingsUseCase = settingsUseCase;
  }

  @Override
  public HomeRowsViewModel get() {
    // All ten providers are called on every get(), left to right, and the factory keeps no
    // reference to the view model it returns.
    return newInstance(launchMetrics.get(), rowsUseCase.get(), contentUseCase.get(), packageUseCase.get(), accountUseCase.get(), disposables.get(), schedulerUseCase.get(), trackingUseCase.get(), consentHelper.get(), settingsUseCase.get());
  }

  public static RowsViewModelFactory create(Provider<AppConfig> launchMetrics,
      Provider<RowMapper> rowsUseCase, Provider<RowUseCase> contentUseCase,
      Provider<NetworkUseCase> packageUseCase, Provider<AdvertisingIdUseCase> accountUseCase,
      Provider<CompositeDisposable> disposables, Provider<PageContentUseCase> schedulerUseCase,
      Provider<UserSessionUseCase> trackingUseCase, Provider<ConsentStatusHelper> consentHelper,
      Provider<PageActionUseCase> settingsUseCase) {
    return new RowsViewModelFactory(launchMetrics, rowsUseCase, contentUseCase, packageUseCase, accountUseCase, disposables, schedulerUseCase, trackingUseCase, consentHelper, settingsUseCase);
  }

  public static HomeRowsViewModel newInstance(AppConfig launchMetrics,
      RowMapper rowsUseCase, RowUseCase contentUseCase, NetworkUseCase packageUseCase,
      AdvertisingIdUseCase accountUseCase, CompositeDisposable disposables,
      PageContentUseCase schedulerUseCase, UserSessionUseCase trackingUseCase,
      ConsentStatusHelper consentHelper, PageActionUseCase settingsUseCase) {
    // Argument positions must match the HomeRowsViewModel constructor exactly.
    return new HomeRowsViewModel(launchMetrics, rowsUseCase, contentUseCase, packageUseCase, accountUseCase, disposables, schedulerUseCase, trackingUseCase, consentHelper, settingsUseCase);
  }
}
