/*
 * Dagger factory that supplies a RecommendationPublisher through
 * AppModule2.provideRecommendationsManager, giving it a Context, a NotificationManager and a
 * RowUseCase from three providers. get gathers one value from each provider and delegates to the
 * static provideRecommender, which callers holding the arguments can use directly.
 */
package com.dorroria.atresplayer.tv.di;

import android.app.NotificationManager;
import android.content.Context;

import com.dorroria.atresplayer.tv.recommendations.RecommendationPublisher;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommenderFactory implements Factory<RecommendationPublisher> {
    private final Provider<Context> contextProvider;
    private final AppModule2 module;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<RowUseCase> useCaseProvider;

    public RecommenderFactory(AppModule2 appModule, Provider<Context> provider, Provider<NotificationManager> provider2, Provider<RowUseCase> provider3) {
        this.module = appModule;
        this.contextProvider = provider;
        this.notificationManagerProvider = provider2;
        this.useCaseProvider = provider3;
    }

    public static RecommenderFactory create(AppModule2 appModule, Provider<Context> provider, Provider<NotificationManager> provider2, Provider<RowUseCase> provider3) {
        return new RecommenderFactory(appModule, provider, provider2, provider3);
    }

    public static RecommendationPublisher provideRecommender(AppModule2 appModule, Context context, NotificationManager notificationManager, RowUseCase rowUseCase) {
        // checkNotNull rejects a null module result with a NullPointerException, so the injected
        // RecommendationPublisher is never null.
        return Preconditions.checkNotNull(appModule.provideRecommendationsManager(context, notificationManager, rowUseCase));
    }

    @Override
    public RecommendationPublisher get() {
        // Arguments are evaluated left to right, so on every get the providers are read in the
        // order context, notification manager, row use case.
        return provideRecommender(this.module, this.contextProvider.get(), this.notificationManagerProvider.get(), this.useCaseProvider.get());
    }
}
