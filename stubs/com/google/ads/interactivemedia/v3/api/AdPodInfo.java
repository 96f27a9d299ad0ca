// Stand-in for the IMA SDK's AdPodInfo (com.google.ads.interactivemedia.v3; not served, ad SDKs are
// not rebuilt). Only the members the app calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {

    int getTotalAds();

    /** Position (from 1) of the ad in its pod. */
    int getAdPosition();
}
