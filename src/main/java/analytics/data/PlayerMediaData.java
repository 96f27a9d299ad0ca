/*
 * Mutable description of the media a player is handling: player name, id, name, length, playhead,
 * media and stream types and a resumed flag. Strings start empty, numbers zero and resumed false,
 * and toString lists every field as comma-separated key=value pairs.
 */
package analytics.data;

public final class PlayerMediaData {
    public String playerName;
    public String id;
    public String name;
    public Double length;
    public Double playhead;
    public String mediaType;
    public String streamType;
    public Boolean resumed;

    public PlayerMediaData() {
        playerName = "";
        id = "";
        name = "";
        length = 0.0;
        playhead = 0.0;
        mediaType = "";
        streamType = "";
        resumed = false;
    }

    @Override
    public String toString() {
        return
                "playerName=" + playerName + ", " +
                "id=" + id + ", " +
                "name=" + name + ", " +
                "length=" + length + ", " +
                "playhead=" + playhead + ", " +
                "mediaType=" + mediaType + ", " +
                "streamType=" + streamType + ", " +
                "resumed=" + resumed;
    }
}
