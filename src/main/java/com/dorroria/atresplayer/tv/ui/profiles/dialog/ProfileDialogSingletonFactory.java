/*
 * Supplies ProfileDialogViewModel, which needs no dependencies, through one shared factory; get
 * makes a new view model on each call.
 */
package com.dorroria.atresplayer.tv.ui.profiles.dialog;

import dagger.internal.Factory;

public final class ProfileDialogSingletonFactory implements Factory<ProfileDialogViewModel> {
    /**
     * The holder class delays building the shared factory until getInstance first loads it. Its
     * class initialization runs once per class loader.
     */
    private static final class InstanceHolder {
        private static final ProfileDialogSingletonFactory instance = new ProfileDialogSingletonFactory();
    }

    public static ProfileDialogSingletonFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ProfileDialogViewModel newInstance() {
        return new ProfileDialogViewModel();
    }

    @Override
    public ProfileDialogViewModel get() {
        return newInstance();
    }
}
