// Stand-in for FreeWheel's IEvent (not served by any registry): an event that an ad context hands
// to the listeners registered for its type, with a data map keyed by the constants' INFO_KEY_*
// names.
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

public interface IEvent {

    String getType();

    HashMap<String, Object> getData();

    /** What IAdContext.addEventListener takes; the app passes method references. */
    interface Listener {
        void onEvent(IEvent event);
    }
}
