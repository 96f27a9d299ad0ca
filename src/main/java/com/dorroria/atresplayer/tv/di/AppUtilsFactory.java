/*
 * Dagger factory that supplies a ProfileBackgroundManager from
 * AppModule2.provideProfileBackground, passing a Context, a SessionState and a UserSessionUseCase.
 * get reads one value from each of three providers and delegates to the static provideAppUtils,
 * which callers already holding the arguments can use directly.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;
import com.velrilix.atresplayercore.usecase.usecase.SessionState;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppUtilsFactory implements Factory<ProfileBackgroundManager> {
    private final Provider<Context> contextProvider;
    private final AppModule2 module;
    /**
     * otherUseCaseProvider supplies the UserSessionUseCase and useCaseProvider the SessionState,
     * matching the last two parameters of provideAppUtils.
     */
    private final Provider<UserSessionUseCase> otherUseCaseProvider;
    private final Provider<SessionState> useCaseProvider;

    public AppUtilsFactory(AppModule2 appModule, Provider<Context> provider, Provider<SessionState> provider2, Provider<UserSessionUseCase> provider3) {
        this.module = appModule;
        this.contextProvider = provider;
        this.useCaseProvider = provider2;
        this.otherUseCaseProvider = provider3;
    }

    public static AppUtilsFactory create(AppModule2 appModule, Provider<Context> provider, Provider<SessionState> provider2, Provider<UserSessionUseCase> provider3) {
        return new AppUtilsFactory(appModule, provider, provider2, provider3);
    }

    public static ProfileBackgroundManager provideAppUtils(AppModule2 appModule, Context context, SessionState sessionState, UserSessionUseCase userSessionUseCase) {
        // checkNotNull turns a null module result into a NullPointerException, so null never
        // reaches the injected class.
        return Preconditions.checkNotNull(appModule.provideProfileBackground(context, sessionState, userSessionUseCase));
    }

    @Override
    public ProfileBackgroundManager get() {
        // Nothing is cached: each call reads all three providers again and calls the module again.
        return provideAppUtils(this.module, this.contextProvider.get(), this.useCaseProvider.get(), this.otherUseCaseProvider.get());
    }
}
