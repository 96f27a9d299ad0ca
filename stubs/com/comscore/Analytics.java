// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {

    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static void start(Context context) {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }
}
