/*
 * Holds event-sending settings as public mutable fields with defaults and exposes them through the
 * EventSettings getters. copy() makes a new instance with the same values. The event store,
 * request callback and retry map are shared references in the copy, not duplicated. The JSON
 * constructor keeps every default and reads only disableEventCaching.
 */
package com.conviva.apptracker.configuration;

import emitter.BufferOption;
import emitter.EventStore;
import emitterconfig.EventSettings;
import network.RequestCallback;

import java.util.Map;

import org.json.JSONObject;

public class EventConfiguration implements ConfigurationItem, EventSettings {

    public BufferOption bufferOption = BufferOption.Single;
    public int emitRange = 5;
    public int threadPoolSize = 2;
    /**
     * Both byte limits default to 40000; the underscore in the second literal does not change the
     * value.
     */
    public long byteLimitGet = 40000;
    public long byteLimitPost = 40_000;
    public EventStore eventStore;
    public RequestCallback requestCallback;
    public Map<Integer, Boolean> customRetryForStatusCodes;
    public boolean serverAnonymisation = false;
    public boolean disableEventCaching = false;

    public EventConfiguration() {
    }

    /**
     * Copies field by field, so any field added to the class must also be set here, or copies fall
     * back to its default.
     */
    public EventConfiguration copy() {
        EventConfiguration copiedConfiguration = new EventConfiguration();
        copiedConfiguration.bufferOption = bufferOption;
        copiedConfiguration.emitRange = emitRange;
        copiedConfiguration.threadPoolSize = threadPoolSize;
        copiedConfiguration.byteLimitGet = byteLimitGet;
        copiedConfiguration.byteLimitPost = byteLimitPost;
        copiedConfiguration.eventStore = eventStore;
        copiedConfiguration.requestCallback = requestCallback;
        copiedConfiguration.customRetryForStatusCodes = customRetryForStatusCodes;
        copiedConfiguration.serverAnonymisation = serverAnonymisation;
        copiedConfiguration.disableEventCaching = disableEventCaching;
        return copiedConfiguration;
    }

    @Override
    public BufferOption getBufferOption() {
        return bufferOption;
    }

    @Override
    public int getEmitRange() {
        return emitRange;
    }

    @Override
    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    @Override
    public long getByteLimitGet() {
        return byteLimitGet;
    }

    @Override
    public long getByteLimitPost() {
        return byteLimitPost;
    }

    @Override
    public Map<Integer, Boolean> getCustomRetryForStatusCodes() {
        return customRetryForStatusCodes;
    }

    @Override
    public boolean isServerAnonymisation() {
        return serverAnonymisation;
    }

    @Override
    public boolean isDisableEventCaching() {
        return disableEventCaching;
    }

    @Override
    public EventStore getEventStore() {
        return eventStore;
    }

    public EventConfiguration(JSONObject configurationObject) {
        this();
        // A missing key leaves the default false, and a present value that cannot be read as a
        // boolean also gives false through optBoolean.
        this.disableEventCaching = configurationObject.has("disableEventCaching") ? configurationObject.optBoolean("disableEventCaching"): false;
    }

    @Override
    public RequestCallback getRequestCallback() {
        return null;
    }
}
