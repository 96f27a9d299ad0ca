// Stand-in for ExoMedia's old-API EMVideoViewListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): the ad events a video view's owner is told of.
package com.devbrackets.android.exomedia.ui.widget;

import com.devbrackets.android.exomedia.plugins.PTAdEvent;

public interface EMVideoViewListener {
    void onEventAdClick(PTAdEvent ptAdEvent);

    void onEventAdImpression(PTAdEvent ptAdEvent);

    void onEventAdSlotStarted(PTAdEvent ptAdEvent);

    void onEventAdSlotEnded(PTAdEvent ptAdEvent);

    void onReconnectAfterNetworkError();
}
