/*
 * Handles ADM pushes delivered through the job-based base class: each message intent goes to a new
 * AlexaDirectiveReceiver built from the callback's context. Registration logs the ID, marks the
 * shared AlexaClientManager's down channel ready with it, and enables Alexa.
 */
package com.dorroria.atresplayer.tv.util.amazon

import android.content.Context
import android.content.Intent

import alexa.AlexaDirectiveReceiver

import com.amazon.alexa.vsk.clientlib.AlexaClientManager
import com.amazon.device.messaging.ADMMessageHandlerJobBase

import logging.Logger2

class ADMJobMessageHandler : ADMMessageHandlerJobBase() {

    override fun onMessage(context: Context?, intent: Intent?) {
        // Both arguments are nullable here; if either is null, the message is dropped without
        // logging.
        context?.let { ctx ->
            intent?.let {
                AlexaDirectiveReceiver(ctx).onMessage(it)
            }
        }
    }

    override fun onRegistrationError(context: Context?, errorId: String?) {
    }

    override fun onUnregistered(context: Context?, registrationId: String?) {
    }

    override fun onRegistered(context: Context?, registrationId: String?) {
        Logger2.debugLogger.tag("ADM Register").log("Registration ID: $registrationId")
        AlexaClientManager.getSharedInstance().apply {
            setDownChannelReady(true, registrationId)
            setAlexaEnabled(true)
        }
    }
}
