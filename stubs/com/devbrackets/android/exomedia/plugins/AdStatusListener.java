// Stand-in for ExoMedia's old-API AdStatusListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): the ad SDK's events, reported to the video view.
package com.devbrackets.android.exomedia.plugins;

public interface AdStatusListener {
    void onAdSdkInit(boolean preroll, boolean midroll, boolean postroll);

    void onEventSlotStarted(PTAdEvent ptAdEvent);

    void onEventSlotEnded(PTAdEvent ptAdEvent);

    void onEventAdLoaded(PTAdEvent ptAdEvent);

    void onEventAdStart(PTAdEvent ptAdEvent);

    void onEventAdImpression(PTAdEvent ptAdEvent);

    void onEventAdImpressionEnd(PTAdEvent ptAdEvent);

    void onEventAdPause(PTAdEvent ptAdEvent);

    void onEventAdResume(PTAdEvent ptAdEvent);

    void onEventAdClick(PTAdEvent ptAdEvent);

    void onEventAdResellerError(PTAdEvent error);

    void onEventAdError(PTAdEvent error);

    void onEventAdBufferStart(PTAdEvent ptAdEvent);

    void onEventAdBufferEnd(PTAdEvent ptAdEvent);

    void onEventRequestContentVideoPause(PTAdEvent ptAdEvent);

    void onEventRequestContentVideoResume(PTAdEvent ptAdEvent);

    /** The ads are over: the main video plays again. */
    void onPlayMainVideo();
}
