// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

public final class ContentType {

    public static final int LONG_FORM_ON_DEMAND = 112;
    public static final int LIVE = 113;

    private ContentType() {
    }
}
