package com.dorroria.atresplayer.tv.recommendations;

import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import dagger.MembersInjector;

/**
 * Assigns fields directly, so RecommenderJobService must keep them visible to this package.
 */
public final class RecommenderJobServiceMembersInjector implements MembersInjector<RecommenderJobService> {

    /**
     * Fills hardwareUseCase.
     */
    public static void injectUseCase(
            RecommenderJobService recommenderJobService, TvDeviceUseCase hardwareUseCase) {
        recommenderJobService.hardwareUseCase = hardwareUseCase;
    }

    public static void injectRecommender(
            RecommenderJobService recommenderJobService, RecommendationPublisher recommender) {
        recommenderJobService.recommender = recommender;
    }
}
