// Stand-in for FreeWheel's IAdContext (not served by any registry): one ad request and the slots
// it returned. See tv.freewheel.ad.AdContext for what the stand-in does.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;
import tv.freewheel.renderers.temporal.CustomPlayer;

/**
 * Declares an ad request's lifecycle: register listeners, submit a request, look up the returned
 * slots by time position or custom id, then dispose.
 */
public interface IAdContext {

    IConstants getConstants();

    void setActivity(Activity activity);

    void registerVideoDisplayBase(ViewGroup base);

    void addEventListener(String eventType, IEvent.Listener listener);

    void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds);

    List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass);

    ISlot getSlotByCustomId(String customId);

    void setParameter(String name, String value, IConstants.ParameterLevel level);

    void setActivityState(IConstants.ActivityState state);

    void setVideoState(IConstants.VideoState state);

    void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration);

    void removeFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration);

    void loadExtension(String className);

    void registerCustomPlayer(CustomPlayer player);

    void dispose();
}
