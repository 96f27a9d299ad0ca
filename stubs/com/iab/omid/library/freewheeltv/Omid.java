// Stand-in for the IAB Open Measurement SDK copy bundled with the FreeWheel AdManager SDK
// (com.iab.omid.library.freewheeltv; not served, ad SDKs are not rebuilt). Only the member the app
// calls: the SDK's version, sent with the PAL nonce request.
package com.iab.omid.library.freewheeltv;

public final class Omid {

    private Omid() {
    }

    /** Like the AdManager stand-in's partner version: nothing is measured, so no version. */
    public static String getVersion() {
        return "";
    }
}
