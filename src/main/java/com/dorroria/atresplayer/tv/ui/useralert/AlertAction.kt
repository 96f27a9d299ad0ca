/*
 * Button actions of an alert; the fragment closes the alert on each one.
 */
package com.dorroria.atresplayer.tv.ui.useralert

enum class AlertAction{CLOSE, CLOSE_SIPAY}
