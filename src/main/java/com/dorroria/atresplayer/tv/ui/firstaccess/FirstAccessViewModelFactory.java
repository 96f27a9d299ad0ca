/*
 * Builds FirstAccessViewModel instances from a FirstAccessUseCase, a CompositeDisposable and a
 * FirstAccessMapper, each drawn from its own provider. create wraps the three providers without
 * resolving them; get resolves them and forwards the values to newInstance, which calls the
 * constructor.
 */
package com.dorroria.atresplayer.tv.ui.firstaccess;

import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import app.mapper.FirstAccessMapper;

public final class FirstAccessViewModelFactory implements Factory<FirstAccessViewModel> {
  private final Provider<FirstAccessUseCase> firstAccessUseCase;

  /**
   * A CompositeDisposable is a container of RxJava Disposables; whether each view model receives
   * its own container or a shared one depends on this provider's binding.
   */
  private final Provider<CompositeDisposable> compositeDisposable;

  private final Provider<FirstAccessMapper> firstAccessMapper;

  public FirstAccessViewModelFactory(Provider<FirstAccessUseCase> firstAccessUseCase,
      Provider<CompositeDisposable> compositeDisposable, Provider<FirstAccessMapper> firstAccessMapper) {
    this.firstAccessUseCase = firstAccessUseCase;
    this.compositeDisposable = compositeDisposable;
    this.firstAccessMapper = firstAccessMapper;
  }

  @Override
  public FirstAccessViewModel get() {
    // One new view model per call, with the three providers queried in constructor order
    // immediately beforehand.
    return newInstance(firstAccessUseCase.get(), compositeDisposable.get(), firstAccessMapper.get());
  }

  public static FirstAccessViewModelFactory create(
      Provider<FirstAccessUseCase> firstAccessUseCase,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<FirstAccessMapper> firstAccessMapper) {
    return new FirstAccessViewModelFactory(firstAccessUseCase, compositeDisposable, firstAccessMapper);
  }

  /**
   * Static entry point for callers holding the dependencies already; argument order follows the
   * FirstAccessViewModel constructor.
   */
  public static FirstAccessViewModel newInstance(FirstAccessUseCase firstAccessUseCase,
      CompositeDisposable compositeDisposable, FirstAccessMapper firstAccessMapper) {
    return new FirstAccessViewModel(firstAccessUseCase, compositeDisposable, firstAccessMapper);
  }
}
