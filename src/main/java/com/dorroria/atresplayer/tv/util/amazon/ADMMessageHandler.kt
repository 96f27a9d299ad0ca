/*
 * Handles ADM pushes through the non-job base class, whose callbacks get non-null values and no
 * context argument. Each message is logged and passed to a single receiver owned by the handler.
 * Registration hands the new ID to the shared AlexaClientManager just as the job handler does.
 */
package com.dorroria.atresplayer.tv.util.amazon

import android.content.Intent

import alexa.AlexaDirectiveReceiver

import com.amazon.alexa.vsk.clientlib.AlexaClientManager
import com.amazon.device.messaging.ADMMessageHandlerBase

import logging.Logger2

class ADMMessageHandler(tag: String? = MESSAGE_HANDLER_TAG) : ADMMessageHandlerBase(tag) {

    /**
     * Built once with the handler itself as its context and reused for every message this handler
     * receives.
     */
    private val messageDispatcher: AlexaDirectiveReceiver = AlexaDirectiveReceiver(this)

    companion object MessageHandlerCompanion {
        private val MESSAGE_HANDLER_TAG = ADMMessageHandler::class.java.simpleName
    }

    override fun onRegistrationError(errorId: String) {
    }

    override fun onUnregistered(registrationId: String) {
    }

    override fun onMessage(intent: Intent) {
        Logger2.debugLogger.tag("ADM Message").log("Message Received")
        messageDispatcher.onMessage(intent)
    }

    override fun onRegistered(newRegistrationId: String) {
        Logger2.debugLogger.tag("ADM Register").log("Registration ID: $newRegistrationId")
        AlexaClientManager.getSharedInstance().apply {
            setDownChannelReady(true, newRegistrationId)
            setAlexaEnabled(true)
        }
    }
}
