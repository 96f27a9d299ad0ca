package com.dorroria.atresplayer.tv.util

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

/**
 * A simple [com.bumptech.glide.module.AppGlideModule] implementation for
 * adjusting Glide's log level.
 */
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.DEBUG)
    }
}
