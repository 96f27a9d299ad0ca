/*
 * Mutable holder for session-start details (player name, content name, position, start time),
 * defaulting to empty strings and zeros and printed as key=value pairs.
 */
package analytics.data;

public final class SessionStartData {
    public String playerName;
    public String name;
    public Long position;
    public Double startTime;

    public SessionStartData() {
        playerName = "";
        name = "";
        position = 0L;
        startTime = 0.0;
    }

    @Override
    public String toString() {
        return
                "playerName=" + playerName + ", " +
                "name=" + name + ", " +
                "position=" + position + ", " +
                "startTime=" + startTime;
    }
}
