// Stand-in for FreeWheel's IAdInstance (not served by any registry): one ad inside a slot.
package tv.freewheel.ad.interfaces;

import java.util.List;

import tv.freewheel.ad.CreativeRendition;

public interface IAdInstance {

    int getAdId();

    String getDealId();

    /** Seconds. */
    double getDuration();

    Object getParameter(String name);

    List<String> getEventCallbackURLs(String eventName, String eventType);

    CreativeRendition getActiveCreativeRendition();
}
