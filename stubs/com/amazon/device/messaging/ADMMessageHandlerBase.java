// Stand-in for Amazon Device Messaging's ADMMessageHandlerBase (ADM is not served by any
// registry): the service that gets ADM messages and registration results, from the intents
// ADMMessageReceiver hands it: a RECEIVE intent is a message; a REGISTRATION intent carries the
// registration id, an error or the unregistered id.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {

    protected ADMMessageHandlerBase(String name) {
        super(name);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.amazon.device.messaging.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(intent);
        } else if (intent.hasExtra("error")) {
            onRegistrationError(intent.getStringExtra("error"));
        } else if (intent.hasExtra("unregistered")) {
            onUnregistered(intent.getStringExtra("unregistered"));
        } else if (intent.hasExtra("registration_id")) {
            onRegistered(intent.getStringExtra("registration_id"));
        }
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistrationError(String errorId);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);
}
