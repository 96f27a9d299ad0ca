/*
 * Dagger members injector for RecommenderJobService. The injectMembers method calls the
 * TvDeviceUseCase and RecommendationPublisher providers once each and stores the results in the
 * service's hardwareUseCase and recommender fields, setting the use case first. The static helpers
 * perform the same writes for callers that already hold the values.
 */
package com.dorroria.atresplayer.tv.recommendations;

import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommenderJobServiceMembersInjector implements MembersInjector<RecommenderJobService> {

    private final Provider<TvDeviceUseCase> hardwareUseCaseProvider;

    private final Provider<RecommendationPublisher> recommenderProvider;

    public RecommenderJobServiceMembersInjector(
            Provider<TvDeviceUseCase> hardwareUseCaseProvider,
            Provider<RecommendationPublisher> recommenderProvider) {
        this.hardwareUseCaseProvider = hardwareUseCaseProvider;
        this.recommenderProvider = recommenderProvider;
    }

    @Override
    public void injectMembers(RecommenderJobService instance) {
        injectUseCase(instance, hardwareUseCaseProvider.get());
        injectRecommender(instance, recommenderProvider.get());
    }

    public static void injectUseCase(
            RecommenderJobService recommenderJobService, TvDeviceUseCase hardwareUseCase) {
        // Direct field write with no null check, so a null from the provider is stored as it is.
        recommenderJobService.hardwareUseCase = hardwareUseCase;
    }

    public static void injectRecommender(
            RecommenderJobService recommenderJobService, RecommendationPublisher recommender) {
        recommenderJobService.recommender = recommender;
    }
}
