/*
 * Chooses which icon, and whether a logo, GenericModal shows.
 */
package com.dorroria.atresplayer.tv.ui.genericmodal

enum class ModalType {
    SUCCESS,
    WARNING,
    ERROR,
    INFO,
    UNFOLLOW,
    NONE
}
