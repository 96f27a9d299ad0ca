/*
 * Holds descriptive values about the tracked subject as public fields and returns them through the
 * TrackerSubject getters. The no-argument constructor leaves every field null. The JSON
 * constructor fills seven string fields, each only when its key is present, and leaves screen
 * resolution, viewport and colour depth null.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.internal.tracker.TrackerSubject;

import util.ScreenDimensions;

import org.json.JSONObject;

/**
 * Configuration with information about the {@link TrackerSubject subject}
 * executing the application that is tracked.
 */
public class SubjectConfiguration implements ConfigurationItem, TrackerSubject {

    public String domainUserId;
    public String ipAddress;
    public ScreenDimensions screenResolution;
    public ScreenDimensions screenViewPort;
    /**
     * Boxed so it can be null when unset, which is how the JSON constructor always leaves it.
     */
    public Integer colorDepth;
    public String useragent;
    public String language;
    public String userId;
    public String networkUserId;
    public String timezone;

    public SubjectConfiguration() {
    }

    @Override
    public String getDomainUserId() {
        return domainUserId;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public ScreenDimensions getScreenResolution() {
        return screenResolution;
    }

    @Override
    public Integer getColorDepth() {
        return colorDepth;
    }

    @Override
    public String getUseragent() {
        return useragent;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNetworkUserId() {
        return networkUserId;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public ScreenDimensions getScreenViewPort() {
        return screenViewPort;
    }

    public SubjectConfiguration(JSONObject subjectConfigurationObject) {
        this();
        // has() separates a missing key, which gives null, from a present one. optString then
        // returns the value as a string, so {"userId": 42} gives "42". The other six fields follow
        // the same rule.
        this.userId = subjectConfigurationObject.has("userId") ? subjectConfigurationObject.optString("userId") : null;
        this.networkUserId = subjectConfigurationObject.has("networkUserId") ? subjectConfigurationObject.optString("networkUserId") : null;
        this.domainUserId = subjectConfigurationObject.has("domainUserId") ? subjectConfigurationObject.optString("domainUserId") : null;
        this.useragent = subjectConfigurationObject.has("useragent") ? subjectConfigurationObject.optString("useragent") : null;
        this.ipAddress = subjectConfigurationObject.has("ipAddress") ? subjectConfigurationObject.optString("ipAddress") : null;
        this.timezone = subjectConfigurationObject.has("timezone") ? subjectConfigurationObject.optString("timezone") : null;
        this.language = subjectConfigurationObject.has("language") ? subjectConfigurationObject.optString("language") : null;

    }
}
