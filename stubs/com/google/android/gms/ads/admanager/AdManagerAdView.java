// Stand-in for play-services-ads' AdManagerAdView (the served play-services-ads 19.0.1 has no
// admanager package): a banner view. No ad is ever served: each load reports, on the main
// thread, a failure with AdRequest.ERROR_CODE_NO_FILL to the AdListener. It keeps each request it
// gets (the unit and its sizes), as the ad server would see them.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {

    private static final List<String> REQUESTS = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The requests loaded so far, oldest first: the unit and its sizes ("/unit 728x90"). */
    public static synchronized List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    public void loadAd(AdManagerAdRequest adRequest) {
        StringBuilder request = new StringBuilder(String.valueOf(adUnitId));
        if (adSizes != null) {
            for (AdSize size : adSizes) {
                request.append(' ').append(size.getWidth()).append('x').append(size.getHeight());
            }
        }
        synchronized (AdManagerAdView.class) {
            REQUESTS.add(request.toString());
        }
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", null));
            }
        });
    }

    /** Drops the answer still pending, as a destroyed banner reports nothing more. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
