// Stand-in for the Conviva app tracker's SubjectController (the app tracker is not served by any
// registry): the user that the tracker's events are sent for.
package com.conviva.apptracker.controller;

public class SubjectController {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
