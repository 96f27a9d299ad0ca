// Stand-in for Adobe Experience Platform's MobileCore (com.adobe.marketing.mobile is not served by
// any registry): state and action tracking. There is no Adobe service behind it, so tracked
// events go nowhere.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class MobileCore {

    private MobileCore() {
    }

    /** The stand-in's own version. */
    public static String extensionVersion() {
        return "0.0.0";
    }

    public static void trackState(String state, Map<String, String> contextData) {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
    }
}
