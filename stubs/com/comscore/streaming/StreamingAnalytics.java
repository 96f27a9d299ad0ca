// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

public class StreamingAnalytics {

    private AssetMetadata metadata;

    public void createPlaybackSession() {
    }

    public void setMetadata(AssetMetadata metadata) {
        this.metadata = metadata;
    }

    public void notifyPlay() {
    }

    public void notifyPause() {
    }

    public void notifyEnd() {
    }

    public void notifyBufferStart() {
    }

    public void notifyBufferStop() {
    }

    public void notifySeekStart() {
    }

    public void startFromPosition(long position) {
    }
}
