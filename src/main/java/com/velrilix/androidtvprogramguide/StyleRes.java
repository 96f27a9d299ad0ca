/*
 * Exposes two style resource identifiers as integer constants, never instantiated.
 */
package com.velrilix.androidtvprogramguide;

public final class StyleRes {
    public final static int styleOne = 2131952320;
    public final static int styleTwo = 2131952321;

    private StyleRes() {
    }
}
