/*
 * Builds LanguageSubtitleUseCaseImpl objects from a SubtitleLanguageRepository and a
 * LanguageSubtitleMapper. Both arrive as providers that are stored untouched and only resolved
 * inside get(), repository first and then mapper. newInstance then runs the constructor and
 * returns a new use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.SubtitleLanguageRepository;

import mapper.LanguageSubtitleMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataUseCaseFactory implements Factory<LanguageSubtitleUseCaseImpl> {

    private final Provider<SubtitleLanguageRepository> subtitleLanguageRepositoryProvider;

    private final Provider<LanguageSubtitleMapper> languageSubtitleMapperProvider;

    /**
     * Stores the providers without null checks; a null one fails only later, when get() calls it.
     */
    public MetadataUseCaseFactory(Provider<SubtitleLanguageRepository> subtitleLanguageRepositoryProvider, Provider<LanguageSubtitleMapper> languageSubtitleMapperProvider) {
        this.subtitleLanguageRepositoryProvider = subtitleLanguageRepositoryProvider;
        this.languageSubtitleMapperProvider = languageSubtitleMapperProvider;
    }

    public static MetadataUseCaseFactory create(Provider<SubtitleLanguageRepository> subtitleLanguageRepositoryProvider, Provider<LanguageSubtitleMapper> languageSubtitleMapperProvider) {
        return new MetadataUseCaseFactory(subtitleLanguageRepositoryProvider, languageSubtitleMapperProvider);
    }

    public static LanguageSubtitleUseCaseImpl newInstance(SubtitleLanguageRepository subtitleLanguageRepository, LanguageSubtitleMapper languageSubtitleMapper) {
        return new LanguageSubtitleUseCaseImpl(subtitleLanguageRepository, languageSubtitleMapper);
    }

    @Override
    public LanguageSubtitleUseCaseImpl get() {
        // Each call resolves both providers again, so a provider that creates new objects gives
        // each use case its own repository and mapper.
        return newInstance(this.subtitleLanguageRepositoryProvider.get(), this.languageSubtitleMapperProvider.get());
    }
}
