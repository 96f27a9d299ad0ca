// Stand-in for FreeWheel's SiteSectionConfiguration (not served by any registry): the site
// section an ad request is made for.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

public class SiteSectionConfiguration {

    private final String id;
    private final IConstants.IdType idType;

    public SiteSectionConfiguration(String id, IConstants.IdType idType) {
        this.id = id;
        this.idType = idType;
    }
}
