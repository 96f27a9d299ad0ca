/*
 * Serializable payload that GenericModal reads from its arguments; null or empty button texts hide
 * that button, and logoUrl is shown only for INFO.
 */
package com.dorroria.atresplayer.tv.ui.genericmodal

import com.dorroria.atresplayer.tv.entity.TicketVO
import app.model.ImageList
import java.io.Serializable

class GenericModalData(
    val type: ModalType,
    val title: String? = null,
    val description: String? = null,
    val pictures: ImageList? = null,
    val ticket: TicketVO? = null,
    val firstButtonText: String? = null,
    val secondButtonText: String? = null,
    val logoUrl: String? = null,
) : Serializable
