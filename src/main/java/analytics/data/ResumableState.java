/*
 * Tracker state carrying one enabled flag, which starts false.
 */
package analytics.data;

import tracking.TrackerState;

public class ResumableState implements TrackerState {
    public boolean enabled;

    public ResumableState(){
        enabled = false;
    }
}
