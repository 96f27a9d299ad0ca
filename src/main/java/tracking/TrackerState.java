package tracking;

/**
 * Marker for a state object that a tracker keeps between events, such as ResumableState.
 */
public interface TrackerState {
}
