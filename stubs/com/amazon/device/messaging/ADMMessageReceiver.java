// Stand-in for Amazon Device Messaging's ADMMessageReceiver (ADM is not served by any registry):
// the broadcast receiver that hands ADM intents to the app's handler classes. Plain: each intent
// it receives (a message, a registration) goes to the app's handler service, which is started with
// it.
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
        context.startService(new Intent(intent).setClass(context, handlerClass));
    }
}
