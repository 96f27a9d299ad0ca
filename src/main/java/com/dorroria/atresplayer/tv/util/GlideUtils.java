/*
 * Returns Glide's request manager for a context as AppRequestManager; a manager of any other class
 * throws ClassCastException.
 */
package com.dorroria.atresplayer.tv.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    private GlideUtils() { /* Prevent invalid usages. */ }

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
