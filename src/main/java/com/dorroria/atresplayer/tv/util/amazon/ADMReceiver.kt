package com.dorroria.atresplayer.tv.util.amazon

import com.amazon.device.messaging.ADMMessageReceiver

import logging.Logger2

class ADMReceiver : ADMMessageReceiver(ADMMessageHandler::class.java) {
    init {
        // Class.forName throws when the library lacks job support; the error is logged and only
        // ADMMessageHandler is used.
        try {
            // The job service is registered only when the ADM library provides job support
            Class.forName("com.amazon.device.messaging.ADMMessageHandlerJobBase")
            registerJobService()
        } catch (e: ClassNotFoundException) {
            Logger2.debugLogger.e(e)
        }
    }

    private fun registerJobService() {
        // This job ID must not clash with other job IDs the app schedules.
        registerJobServiceClass(ADMJobMessageHandler::class.java, 1987654)
    }

    companion object ReceiverCompanion {

    }
}
