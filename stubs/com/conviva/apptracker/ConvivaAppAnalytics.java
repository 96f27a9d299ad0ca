// Stand-in for the Conviva app tracker's entry point (the app tracker is not served by any
// registry): createTracker builds a tracker for the customer key and app name. This stand-in
// sends nothing; it keeps the subject the app sets.
package com.conviva.apptracker;

import android.content.Context;

import com.conviva.apptracker.controller.TrackerController;

public final class ConvivaAppAnalytics {

    private ConvivaAppAnalytics() {
    }

    public static TrackerController createTracker(Context context, String customerKey, String appName) {
        return new TrackerController(customerKey, appName);
    }
}
