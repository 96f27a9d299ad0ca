// Stand-in for play-services-ads' AdListener in the form the app's code is written against, where a
// failed load carries a LoadAdError (the served 19.0.1 passes an int code only; the versions with
// the newer form are not served). This class replaces the served one; the int form stays for the
// served classes that call it.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
