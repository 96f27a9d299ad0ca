// Stand-in for the Adobe Media SDK 2.x tracker configuration (com.adobe.primetime.va.simple is
// not served by any registry): the plain settings holder the tracker is built with.
package com.adobe.primetime.va.simple;

public class MediaHeartbeatConfig {
    public String trackingServer;
    public String channel;
    public String appVersion;
    public String ovp;
    public String playerName;
    public Boolean ssl;
    public Boolean debugLogging;
}
