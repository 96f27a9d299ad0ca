// Stand-in for Adobe Experience Platform's Identity (com.adobe.marketing.mobile is not served by
// any registry). There is no Adobe service to issue an Experience Cloud ID, so the callback gets
// an empty one right away.
package com.adobe.marketing.mobile;

public final class Identity {

    private Identity() {
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call("");
    }
}
