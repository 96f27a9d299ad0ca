package com.dorroria.atresplayer.tv.ui.player

import app.model.ErrorData
import app.model.ErrorDetail
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO

/**
 * The text an error screen shows beside the error (a URL, a device limit).
 */
var ErrorData.value: String?
    get() = additionalData
    set(value) {
        additionalData = value
    }

var ErrorData.errorDetail: ErrorDetail?
    get() = errorDetailInformation
    set(value) {
        errorDetailInformation = value
    }

val PlayerVideoVO.isLive: Boolean get() = live

val PlayerVideoVO.isAtemeDisable: Boolean get() = atemeDisable

val PlayerVideoVO.videoId: String get() = id
