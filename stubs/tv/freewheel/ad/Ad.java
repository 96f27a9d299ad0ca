// Stand-in for FreeWheel's Ad (not served by any registry): an ad with its id and creatives, read
// through AdInstance.ad.
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.List;

public class Ad {

    public int adId;
    public final List<Creative> creatives = new ArrayList<>();
}
