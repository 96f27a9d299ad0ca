/*
 * Exposes three layout resource identifiers as constants; its private constructor prevents
 * instances.
 */
package com.velrilix.androidtvprogramguide;

public final class LayoutRes {
    public final static int layoutOne = 2131492972;
    public final static int layoutTwo = 2131492973;
    public final static int layoutThree = 2131492974;

    private LayoutRes() {
    }
}
