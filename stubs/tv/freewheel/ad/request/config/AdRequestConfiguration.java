// Stand-in for FreeWheel's AdRequestConfiguration (not served by any registry): everything an ad
// request carries. The stand-in ad context reads its slots and video asset alone (see
// tv.freewheel.ad.AdContext).
package tv.freewheel.ad.request.config;

import java.util.ArrayList;
import java.util.List;

import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.request.config.utils.Size;

/**
 * Holds everything set on an ad request, but only the slots and the video asset have getters. The
 * server URL, profile, size, capabilities, key-values, mode, site section and token are stored and
 * never read.
 */
public class AdRequestConfiguration {

    private final String serverUrl;
    private final String profile;
    private final Size playerSize;
    private final List<TemporalSlotConfiguration> slots = new ArrayList<>();
    private final List<CapabilityConfiguration> capabilities = new ArrayList<>();
    private final List<KeyValueConfiguration> keyValues = new ArrayList<>();
    private IConstants.RequestMode requestMode;
    private SiteSectionConfiguration siteSection;
    private VideoAssetConfiguration videoAsset;
    private int subsessionToken;

    public AdRequestConfiguration(String serverUrl, String profile, Size playerSize) {
        this.serverUrl = serverUrl;
        this.profile = profile;
        this.playerSize = playerSize;
    }

    /** The ad breaks asked for, in the order added. */
    public List<TemporalSlotConfiguration> getSlotConfigurations() {
        return slots;
    }

    public void addSlotConfiguration(TemporalSlotConfiguration slot) {
        slots.add(slot);
    }

    public void addCapabilityConfiguration(CapabilityConfiguration capability) {
        capabilities.add(capability);
    }

    public void addKeyValueConfiguration(KeyValueConfiguration keyValue) {
        keyValues.add(keyValue);
    }

    public void setAdRequestMode(IConstants.RequestMode requestMode) {
        this.requestMode = requestMode;
    }

    public void setSiteSectionConfiguration(SiteSectionConfiguration siteSection) {
        this.siteSection = siteSection;
    }

    public VideoAssetConfiguration getVideoAssetConfiguration() {
        return videoAsset;
    }

    public void setVideoAssetConfiguration(VideoAssetConfiguration videoAsset) {
        this.videoAsset = videoAsset;
    }

    public void setSubsessionToken(int subsessionToken) {
        this.subsessionToken = subsessionToken;
    }
}
