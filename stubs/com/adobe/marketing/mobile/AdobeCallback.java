// Stand-in for Adobe Experience Platform's AdobeCallback (com.adobe.marketing.mobile is not served
// by any registry): a callback with one value, as Identity.getExperienceCloudId takes.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {

    void call(T value);
}
