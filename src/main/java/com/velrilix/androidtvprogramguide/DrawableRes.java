/*
 * Exposes four drawable resource identifiers as integer constants; the private constructor
 * prevents creating instances.
 */
package com.velrilix.androidtvprogramguide;

public final class DrawableRes {
    public final static int drawableOne = 2131230962;
    public final static int drawableTwo = 2131231540;
    public final static int drawableThree = 2131231543;
    public final static int drawableFour = 2131231544;

    private DrawableRes() {
    }
}
