// Stand-in for FreeWheel's CapabilityConfiguration (not served by any registry): a capability
// name (from the context's constants) switched on or off for an ad request.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

public class CapabilityConfiguration {

    private final String capability;
    private final IConstants.CapabilityStatus status;

    public CapabilityConfiguration(String capability, IConstants.CapabilityStatus status) {
        this.capability = capability;
        this.status = status;
    }
}
