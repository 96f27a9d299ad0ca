// Stand-in for the IMA SDK's AdEvent (com.google.ads.interactivemedia.v3; not served, ad SDKs are
// not rebuilt). Only the member the app calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    /** The ad the event is about, or null for events that concern no single ad. */
    Ad getAd();
}
