package com.dorroria.atresplayer.tv.tvinput;

import dagger.MembersInjector;

public final class RichTvInputJobServiceCustomMembersInjector implements
        MembersInjector<RichTvInputJobServiceCustom> {

    /**
     * Assigns the TifPresenter directly, replacing any value the field already held.
     */
    public static void injectCustomDependency(RichTvInputJobServiceCustom
                                                      richTvInputJobServiceCustom,
                                              TifPresenter customDependency) {
        richTvInputJobServiceCustom.tifPresenter = customDependency;
    }
}
