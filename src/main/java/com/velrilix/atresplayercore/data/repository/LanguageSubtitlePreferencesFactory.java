/*
 * Supplies LanguageSubtitlePreferences objects backed by a PreferencesStore from sourceProvider.
 * get resolves the store and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.preferences.PreferencesStore;

public final class LanguageSubtitlePreferencesFactory implements Factory<LanguageSubtitlePreferences> {
    private final Provider<PreferencesStore> sourceProvider;

    public LanguageSubtitlePreferencesFactory(Provider<PreferencesStore> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static LanguageSubtitlePreferencesFactory create(Provider<PreferencesStore> sourceProvider) {
        return new LanguageSubtitlePreferencesFactory(sourceProvider);
    }

    public static LanguageSubtitlePreferences newInstance(PreferencesStore preferencesStore) {
        return new LanguageSubtitlePreferences(preferencesStore);
    }

    @Override // javax.inject.Provider
    public LanguageSubtitlePreferences get() {
        // Each call resolves the store again and returns a new LanguageSubtitlePreferences around
        // it.
        return newInstance(this.sourceProvider.get());
    }
}
