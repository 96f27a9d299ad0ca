// Stand-in for FreeWheel's VideoAssetConfiguration (not served by any registry): the content an
// ad request is made for.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/**
 * Stores the content's id, type, duration and play settings. Only getId reads any of them, and the
 * stub ad context records it.
 */
public class VideoAssetConfiguration {

    private final String id;
    private final IConstants.IdType idType;
    private final double duration;
    private final IConstants.VideoAssetDurationType durationType;
    private final IConstants.VideoAssetAutoPlayType autoPlayType;
    private double requestDuration;

    public VideoAssetConfiguration(String id, IConstants.IdType idType, double duration,
                                   IConstants.VideoAssetDurationType durationType,
                                   IConstants.VideoAssetAutoPlayType autoPlayType) {
        this.id = id;
        this.idType = idType;
        this.duration = duration;
        this.durationType = durationType;
        this.autoPlayType = autoPlayType;
    }

    public String getId() {
        return id;
    }

    public void setRequestDuration(double requestDuration) {
        this.requestDuration = requestDuration;
    }
}
