// Stand-in for play-services-cast-tv's SenderDisconnectedEventInfo (cast-tv is not served by any
// registry): why a sender went away. The stand-in receiver never has a sender to lose.
package com.google.android.gms.cast.tv;

public class SenderDisconnectedEventInfo {

    private final int disconnectReason;

    SenderDisconnectedEventInfo(int disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public int getDisconnectReason() {
        return disconnectReason;
    }
}
