// Stand-in for FreeWheel's CustomPlayer (not served by any registry): an app-provided ad player
// that the ad SDK drives through a custom player renderer.
package tv.freewheel.renderers.temporal;

import android.view.View;

import java.util.List;

import tv.freewheel.ad.CreativeRendition;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

public interface CustomPlayer {

    View getAdView();

    /** Seconds. */
    double getDuration();

    /** Seconds. */
    double getPlayheadTime();

    List<FWOMSDKFriendlyObstructionConfiguration> getFriendlyObstructions();

    void load(CreativeRendition creativeRendition, AdListener adListener);

    void start(CreativeRendition creativeRendition, AdListener adListener);

    void playPause(boolean isPause);

    void setVolume(float volume);

    void stop();
}
