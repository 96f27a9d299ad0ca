// Stand-in for FreeWheel's AdInstance (not served by any registry): one ad inside a slot, with the
// public fields the app reads (its ad, creative, replica id and the chain of ads it belongs to).
// The stand-in never makes one, since no ad is ever served.
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdInstance;

public class AdInstance implements IAdInstance {

    public Ad ad;
    public Creative creative;
    public String replicaId;
    public AdChain adChain;

    @Override
    public int getAdId() {
        return 0;
    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public double getDuration() {
        return 0;
    }

    @Override
    public Object getParameter(String name) {
        return null;
    }

    @Override
    public List<String> getEventCallbackURLs(String eventName, String eventType) {
        return new ArrayList<>();
    }

    @Override
    public CreativeRendition getActiveCreativeRendition() {
        return null;
    }

    /** The ads played one after another in the same place. */
    public static final class AdChain {
        public final List<AdInstance> adInstances = new ArrayList<>();
    }
}
