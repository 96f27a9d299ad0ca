/*
 * Format name with optional season and episode numbers, either possibly null.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

data class AlexaFormatVideoData(val format: String, val season: Int?, val episode: Int?)
