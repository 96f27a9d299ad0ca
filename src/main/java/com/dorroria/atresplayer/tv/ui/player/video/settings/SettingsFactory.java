/*
 * Creates LanguageSettingsViewModel from a LanguageSubtitleUseCase and a LanguageSubtitleMapper.
 * The two providers are kept from construction. get resolves them and hands them to newInstance,
 * so every call produces a separate view model.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings;

import com.velrilix.atresplayercore.usecase.usecase.LanguageSubtitleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.LanguageSubtitleMapper;

public final class SettingsFactory implements Factory<LanguageSettingsViewModel> {
    /**
     * Go by type: settingsUseCase supplies the use case and preferencesUseCase supplies the
     * mapper, matching the constructor's argument order.
     */
    private final Provider<LanguageSubtitleUseCase> settingsUseCase;
    private final Provider<LanguageSubtitleMapper> preferencesUseCase;

    public SettingsFactory(Provider<LanguageSubtitleUseCase> settingsUseCase, Provider<LanguageSubtitleMapper> preferencesUseCase) {
        this.settingsUseCase = settingsUseCase;
        this.preferencesUseCase = preferencesUseCase;
    }

    public static SettingsFactory create(Provider<LanguageSubtitleUseCase> settingsUseCase, Provider<LanguageSubtitleMapper> preferencesUseCase) {
        return new SettingsFactory(settingsUseCase, preferencesUseCase);
    }

    public static LanguageSettingsViewModel newInstance(LanguageSubtitleUseCase settingsUseCase, LanguageSubtitleMapper preferencesUseCase) {
        return new LanguageSettingsViewModel(settingsUseCase, preferencesUseCase);
    }

    @Override
    public LanguageSettingsViewModel get() {
        return newInstance(this.settingsUseCase.get(), this.preferencesUseCase.get());
    }
}
