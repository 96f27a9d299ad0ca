// Stand-in for FreeWheel's TemporalSlotConfiguration (not served by any registry): an ad break
// asked for at a time position of the content.
package tv.freewheel.ad.request.config;

public class TemporalSlotConfiguration {

    private final String customId;
    private final String adUnit;
    private final double timePosition;
    private double minDuration;
    private double maxDuration;

    public TemporalSlotConfiguration(String customId, String adUnit, double timePosition) {
        this.customId = customId;
        this.adUnit = adUnit;
        this.timePosition = timePosition;
    }

    public String getCustomId() {
        return customId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public double getTimePosition() {
        return timePosition;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }
}
