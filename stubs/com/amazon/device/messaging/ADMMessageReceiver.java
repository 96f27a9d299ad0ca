// Stand-in for Amazon Device Messaging's ADMMessageReceiver (ADM is not served by any registry):
// the broadcast receiver that hands ADM intents to the app's handler classes. There is no ADM on
// the device, so nothing is handed on.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {

    private final Class<? extends ADMMessageHandlerBase> handlerClass;
    private Class<? extends ADMMessageHandlerJobBase> jobHandlerClass;
    private int jobId;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> handlerClass) {
        this.handlerClass = handlerClass;
    }

    protected void registerJobServiceClass(Class<? extends ADMMessageHandlerJobBase> jobHandlerClass, int jobId) {
        this.jobHandlerClass = jobHandlerClass;
        this.jobId = jobId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
