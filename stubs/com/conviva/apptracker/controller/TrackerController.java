// Stand-in for the Conviva app tracker's TrackerController (the app tracker is not served by any
// registry): the tracker of one customer key and app name, with the subject (the user) that its
// events are sent for.
package com.conviva.apptracker.controller;

public class TrackerController {

    private final String customerKey;
    private final String appName;
    private final SubjectController subject = new SubjectController();

    public TrackerController(String customerKey, String appName) {
        this.customerKey = customerKey;
        this.appName = appName;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public String getAppName() {
        return appName;
    }

    public SubjectController getSubject() {
        return subject;
    }
}
