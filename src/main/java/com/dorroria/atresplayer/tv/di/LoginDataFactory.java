/*
 * Dagger factory that supplies LoginData by calling AppModule2.provideLoginData, which takes no
 * arguments, so the factory needs no providers.
 */
package com.dorroria.atresplayer.tv.di;

import com.velrilix.atresplayercore.data.entity.LoginData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginDataFactory implements Factory<LoginData> {
    private final AppModule2 module;

    public LoginDataFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    public static LoginDataFactory create(AppModule2 appModule) {
        return new LoginDataFactory(appModule);
    }

    public static LoginData provideLoginData(AppModule2 appModule) {
        // checkNotNull throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(appModule.provideLoginData());
    }

    @Override
    public LoginData get() {
        // Calls the module anew on each get.
        return provideLoginData(this.module);
    }
}
