/*
 * Top-level Gson wrapper whose "directive" key holds the Directives body.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Directive(@SerializedName("directive") var directive: Directives?)
