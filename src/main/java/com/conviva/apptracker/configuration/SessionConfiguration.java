/*
 * Holds foreground and background session timeouts plus an optional session-update callback, which
 * the getters return as they are. The JSON constructor never sets the callback, so it stays null
 * there.
 */
package com.conviva.apptracker.configuration;

import androidx.core.util.Consumer;

import session.SessionUpdate;
import sessionconfig.SessionSettings;
import util.Timeout;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Configuration that defines the foreground and background timeouts of a session.
 */
public class SessionConfiguration implements SessionSettings, ConfigurationItem {

    public Timeout foregroundTimeout;
    public Timeout backgroundTimeout;
    public Consumer<SessionUpdate> onSessionUpdate;

    public SessionConfiguration(Timeout foregroundTimeout, Timeout backgroundTimeout) {
        this.foregroundTimeout = foregroundTimeout;
        this.backgroundTimeout = backgroundTimeout;
    }

    @Override
    public Timeout getBackgroundTimeout() {
        return backgroundTimeout;
    }

    @Override
    public Timeout getForegroundTimeout() {
        return foregroundTimeout;
    }

    public Consumer<SessionUpdate> getOnSessionUpdate() {
        return onSessionUpdate;
    }

    public SessionConfiguration(JSONObject sessionConfigurationObject) {
        // Starts from 30-minute timeouts, then overwrites both with values read as seconds. The
        // fallbacks are 30*60 = 1800 seconds, which is the same 30 minutes when a key is absent or
        // not numeric. Example: {"foregroundTimeout": 600} gives 600 seconds in the foreground and
        // 1800 seconds in the background.
        this(new Timeout(30L, TimeUnit.MINUTES), new Timeout(30L, TimeUnit.MINUTES));
        final int defaultForegroundTimeout = 30*60;
        final int defaultBackgroundTimeout = 30*60;
        final int foregroundTimeoutSec =  sessionConfigurationObject.optInt("foregroundTimeout", defaultForegroundTimeout);
        final int backgroundTimeoutSec =  sessionConfigurationObject.optInt("backgroundTimeout", defaultBackgroundTimeout);
        this.foregroundTimeout = new Timeout(foregroundTimeoutSec, TimeUnit.SECONDS);
        this.backgroundTimeout = new Timeout(backgroundTimeoutSec, TimeUnit.SECONDS);
    }

}
