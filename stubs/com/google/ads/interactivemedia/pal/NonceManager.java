// Stand-in for Google PAL's NonceManager (IMA PAL is not served by any registry): a generated
// nonce and the playback signals sent for it. The stand-in loader never makes one.
package com.google.ads.interactivemedia.pal;

import android.view.MotionEvent;

public class NonceManager {

    private final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public void sendPlaybackStart() {
    }

    public void sendAdClick() {
    }

    public void sendAdTouch(MotionEvent motionEvent) {
    }
}
