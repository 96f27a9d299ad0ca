// Stand-in for FreeWheel's ISlot (not served by any registry): an ad break. The stand-in ad
// context returns each slot asked for, empty, since no ad is ever served.
package tv.freewheel.ad.interfaces;

import java.util.List;

public interface ISlot {

    void play();

    void pause();

    void resume();

    void skipCurrentAd();

    List<IAdInstance> getAdInstances();

    IConstants.TimePositionClass getSlotTimePositionClass();

    /** Seconds from the start of the content. */
    double getTimePosition();
}
