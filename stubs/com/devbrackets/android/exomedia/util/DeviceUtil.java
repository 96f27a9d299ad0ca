// Stand-in for ExoMedia's old-API DeviceUtil (com.devbrackets.android.exomedia; the served
// exomedia 5.0.0 is built on Media3 and lacks it): facts about the device the player runs on.
// Only the member the app calls.
package com.devbrackets.android.exomedia.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {

    /** True when the device runs in television UI mode. */
    public boolean isDeviceTV(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
