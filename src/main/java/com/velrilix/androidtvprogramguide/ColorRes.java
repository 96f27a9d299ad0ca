/*
 * Exposes four color resource identifiers as integer constants; the private constructor prevents
 * creating instances.
 */
package com.velrilix.androidtvprogramguide;

public final class ColorRes {
    public final static int colorOne = 2131100565;
    public final static int colorTwo = 2131100568;
    public final static int colorThree = 2131100586;
    public final static int colorFour = 2131100588;

    private ColorRes() {
    }
}
