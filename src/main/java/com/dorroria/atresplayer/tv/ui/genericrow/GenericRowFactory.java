/*
 * Provides GenericRowViewModel built from a SectionUseCase alone; this is a separate type from the
 * GenericRowViewModel2 returned by GenericRowViewModelFactory in the same package.
 */
package com.dorroria.atresplayer.tv.ui.genericrow;

import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericRowFactory implements Factory<GenericRowViewModel> {
  private final Provider<SectionUseCase> sectionUseCase;

  public GenericRowFactory(Provider<SectionUseCase> sectionUseCase) {
    this.sectionUseCase = sectionUseCase;
  }

  @Override
  public GenericRowViewModel get() {
    // The use case is fetched from its provider on every call and wrapped in a new view model.
    return newInstance(sectionUseCase.get());
  }

  public static GenericRowFactory create(Provider<SectionUseCase> sectionUseCase) {
    return new GenericRowFactory(sectionUseCase);
  }

  public static GenericRowViewModel newInstance(SectionUseCase sectionUseCase) {
    return new GenericRowViewModel(sectionUseCase);
  }
}
