// Stand-in for FreeWheel's AdManager (not served by any registry): one per process; it makes ad
// contexts that never reach an ad server (see AdContext).
package tv.freewheel.ad;

import android.content.Context;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;

public class AdManager implements IAdManager {

    private static AdManager instance;

    private int networkId;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void setNetwork(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public IAdContext newContext() {
        return new AdContext();
    }

    /** No Open Measurement SDK comes with the stand-in, so there is no partner version. */
    public String getOMSDKPartnerVersion() {
        return "";
    }
}
