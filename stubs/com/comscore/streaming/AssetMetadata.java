// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/** The metadata of a content or an ad: its labels. */
public class AssetMetadata {

    final Map<String, String> labels = new HashMap<>();
}
