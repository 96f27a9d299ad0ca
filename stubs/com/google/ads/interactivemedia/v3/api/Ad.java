// Stand-in for the IMA SDK's Ad (com.google.ads.interactivemedia.v3; not served, ad SDKs are not
// rebuilt). Only the members the app calls.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {

    AdPodInfo getAdPodInfo();

    /** Length of the ad in seconds. */
    double getDuration();

    String getCreativeId();

    String getAdId();

    int getVastMediaBitrate();

    String getDealId();

    String getTitle();
}
