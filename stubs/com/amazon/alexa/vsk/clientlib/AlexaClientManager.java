// Stand-in for the Alexa Video Skills Kit client library's AlexaClientManager (not served by any
// registry): the app's link to Alexa. It only holds the state the app sets; there is no Alexa on
// the device to tell.
package com.amazon.alexa.vsk.clientlib;

public class AlexaClientManager {

    private static AlexaClientManager sharedInstance;

    private boolean downChannelReady;
    private String registrationId;
    private boolean alexaEnabled;

    private AlexaClientManager() {
    }

    public static synchronized AlexaClientManager getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AlexaClientManager();
        }
        return sharedInstance;
    }

    public void setDownChannelReady(boolean downChannelReady, String registrationId) {
        this.downChannelReady = downChannelReady;
        this.registrationId = registrationId;
    }

    public void setAlexaEnabled(boolean alexaEnabled) {
        this.alexaEnabled = alexaEnabled;
    }
}
