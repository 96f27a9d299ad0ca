// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.android;

import android.content.Context;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
