// Stand-in for FreeWheel's IAdManager (not served by any registry): the entry point that makes ad
// contexts.
package tv.freewheel.ad.interfaces;

public interface IAdManager {

    void setNetwork(int networkId);

    IAdContext newContext();
}
