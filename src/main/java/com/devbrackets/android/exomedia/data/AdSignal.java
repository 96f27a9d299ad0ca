/*
 * Holds one ad signal that Gson maps from the JSON keys id, timeads, action and signal. Values are
 * set only by the constructor or by Gson and are read through getters, since there are no setters.
 */
package com.devbrackets.android.exomedia.data;

import com.google.gson.annotations.SerializedName;

public class AdSignal {

    @SerializedName( "id")
    private long adId;

    @SerializedName( "timeads")
    private double timeAds;

    @SerializedName( "action")
    private String action;

    @SerializedName( "signal")
    private String signal;

    public AdSignal(long adId, double timeAds, String action, String signal) {
        this.adId = adId;
        this.timeAds = timeAds;
        this.action = action;
        this.signal = signal;
    }

    public long getAdId() {
        return adId;
    }

    public double getTimeAds() {
        return timeAds;
    }

    public String getAction() {
        return action;
    }

    public String getSignal() {
        return signal;
    }
}
