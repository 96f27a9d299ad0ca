// Stand-in for play-services-cast-tv's CastLaunchRequest (cast-tv is not served by any registry):
// a sender's request to launch the receiver, with its credentials. The stand-in receiver never
// gets one.
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

public class CastLaunchRequest {

    private final CredentialsData credentialsData;

    CastLaunchRequest(CredentialsData credentialsData) {
        this.credentialsData = credentialsData;
    }

    public CredentialsData getCredentialsData() {
        return credentialsData;
    }
}
