/*
 * Base provider of tracking data where each data getter returns null and getMetadata throws
 * IllegalAccessError, so callers need a subclass that overrides getMetadata.
 */
package analytics.data;

public class EventDataProvider {

    public SessionStartData getSessionData(){
        return null;
    }

    public MediaTrackingData getMediaData(){
        return null;
    }

    public ContentData getContentData(){
        return null;
    }

    public PlaybackQualityData getQualityData(){
        return null;
    }

    public PlayerMediaData getMetadata(){
        throw new IllegalAccessError("Implementation error: Method must be overridden.");
    }
}
