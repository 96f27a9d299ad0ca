// Stand-in for the Conviva app tracker's TrackerSubject (the app tracker is not served by any
// registry; the tree vendors only its configuration classes): what is known about the user and
// device being tracked. The screen sizes are declared as Object, so an implementation may return
// any size type.
package com.conviva.apptracker.internal.tracker;

public interface TrackerSubject {

    String getUserId();

    String getNetworkUserId();

    String getDomainUserId();

    String getUseragent();

    String getIpAddress();

    String getTimezone();

    String getLanguage();

    Object getScreenResolution();

    Object getScreenViewPort();

    Integer getColorDepth();
}
