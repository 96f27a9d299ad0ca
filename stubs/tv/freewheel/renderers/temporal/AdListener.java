// Stand-in for FreeWheel's temporal-renderer AdListener (not served by any registry): how a custom
// ad player reports back to the ad SDK.
package tv.freewheel.renderers.temporal;

public interface AdListener {

    void onAdLoaded();

    void onAdBuffered(boolean buffered);

    void onAdClicked();

    void onAdEnded();

    void onAdError(String errorCode, String errorInfo);
}
