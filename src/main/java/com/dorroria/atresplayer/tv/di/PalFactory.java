/*
 * Dagger factory that supplies a PalController from AppModule2.providePalAdsProvider, passing a
 * Context, a ConsentStatusHelper and a ScreenSize read from three providers. get reads each
 * provider on every call and forwards the values to the static providePal, which can also be
 * called directly with ready values.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dorroria.atresplayer.tv.ui.player.pal.PalController;
import com.velrilix.payment.usecase.ScreenSize;
import com.dordano.sibbocmp2.ConsentStatusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PalFactory implements Factory<PalController> {
    private final Provider<Context> contextProvider;
    private final Provider<ConsentStatusHelper> consentStatusHelperProvider;
    private final AppModule2 module;
    /**
     * paymentUseCaseProvider supplies the ScreenSize value, the last argument of the module
     * method.
     */
    private final Provider<ScreenSize> paymentUseCaseProvider;

    public PalFactory(AppModule2 appModule, Provider<Context> provider, Provider<ConsentStatusHelper> provider2, Provider<ScreenSize> provider3) {
        this.module = appModule;
        this.contextProvider = provider;
        this.consentStatusHelperProvider = provider2;
        this.paymentUseCaseProvider = provider3;
    }

    public static PalFactory create(AppModule2 appModule, Provider<Context> provider, Provider<ConsentStatusHelper> provider2, Provider<ScreenSize> provider3) {
        return new PalFactory(appModule, provider, provider2, provider3);
    }

    public static PalController providePal(AppModule2 appModule, Context context, ConsentStatusHelper consentStatusHelper, ScreenSize screenSize) {
        // checkNotNull rejects a null module result with a NullPointerException.
        return Preconditions.checkNotNull(appModule.providePalAdsProvider(context, consentStatusHelper, screenSize));
    }

    @Override
    public PalController get() {
        // Java evaluates arguments left to right, so the providers are read in the order context,
        // consent helper, screen size.
        return providePal(this.module, this.contextProvider.get(), this.consentStatusHelperProvider.get(), this.paymentUseCaseProvider.get());
    }
}
