/*
 * Provides a ScreenSize by taking a Context from its provider and passing it to
 * AppModule2.provideDeviceUtils via the static providePaymentUseCase; get only adds the provider
 * lookup.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import javax.inject.Provider;

import com.velrilix.payment.usecase.ScreenSize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentUseCaseFactory implements Factory<ScreenSize> {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public PaymentUseCaseFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenSize get() {
    // A Context is requested on each call and the module method runs again, so this factory keeps
    // no ScreenSize between calls.
    return providePaymentUseCase(module, contextProvider.get());
  }

  public static PaymentUseCaseFactory create(AppModule2 module,
      Provider<Context> contextProvider) {
    return new PaymentUseCaseFactory(module, contextProvider);
  }

  /**
   * Static, so it can be used without a factory instance. Null handling is in
   * Preconditions.checkNotNull.
   */
  public static ScreenSize providePaymentUseCase(AppModule2 instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDeviceUtils(context));
  }
}
