// Stand-in for FreeWheel's Creative (not served by any registry): an ad's creative and its id.
package tv.freewheel.ad;

public class Creative {

    public int creativeId;
}
