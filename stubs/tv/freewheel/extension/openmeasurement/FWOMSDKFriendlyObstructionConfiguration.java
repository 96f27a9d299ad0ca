// Stand-in for FreeWheel's Open Measurement friendly-obstruction configuration (not served by any
// registry): a view drawn over an ad, with its purpose and a reason.
package tv.freewheel.extension.openmeasurement;

import android.view.View;

import tv.freewheel.ad.interfaces.IConstants;

public class FWOMSDKFriendlyObstructionConfiguration {

    private final View view;
    private final IConstants.FWFriendlyObstructionPurpose purpose;
    private final String reason;

    public FWOMSDKFriendlyObstructionConfiguration(View view, IConstants.FWFriendlyObstructionPurpose purpose,
                                                   String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }
}
