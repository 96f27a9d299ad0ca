/*
 * Holds the values one media item reports to heartbeat tracking; HeartbeatFactory fills it and
 * HeartbeatMonitor passes it along. Most setters replace missing input with a fixed value. Null or
 * empty strings become "no_informado". Null or zero numbers become -1, except that segment number
 * and duration fall back to 0 and start time to 1. Position, media type, the flags and the label
 * maps are stored as given, and fields whose setter never ran read as null.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import java.util.HashMap;

import com.adobe.primetime.va.simple.MediaHeartbeat;

public class HeartbeatData {

    private boolean audio;
    private boolean live;
    private String playerName;
    private Double bitrate;
    private String programName;
    private Long startTime;
    private Long length;
    private String programId;
    private Long segmentNumber;
    private Double fps;
    private Long position;
    private Long streamPosition;
    private Double playRate;
    private MediaHeartbeat.MediaType mediaType;
    /**
     * Starts at -1, the same value setPlayhead stores for null or zero, so an unset playhead and a
     * zero one read alike.
     */
    private Double playhead = -1.0;
    private String streamType;
    private String assetId;
    private Double duration;
    private String videoName;
    private HashMap<String, String> evars;
    private HashMap<String, String> props;
    /**
     * Whether an ad is playing. Only setAdvertising changes it.
     */
    private boolean advertising = false;
    /**
     * Set by markCompleted; nothing in this class clears it again.
     */
    private boolean completed = false;

    /**
     * Zero counts as missing, e.g. both 0L and null are stored as -1, while 3600L stays 3600.
     */
    public void setLength(Long length) {

        if(length != null &&  length != 0L) {
            this.length = length;
        }else{
            this.length = -1L;
        }
    }

    public void setProgramId(String programId) {
        this.programId = ((programId == null) || programId.equals(""))? "no_informado" : programId;
    }

    /**
     * Unlike the -1 setters, null becomes 0 and a zero is kept.
     */
    public void setSegmentNumber(Long segmentNumber) {
        this.segmentNumber = (segmentNumber != null)? segmentNumber : 0L;
    }

    public void setFps(Double fps) {
        if(fps != null &&  fps != 0.0) {
            this.fps = fps;
        }else{
            this.fps = -1.0;
        }
    }

    /**
     * Stored as given, null included. HeartbeatFactory sets it to 0.
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    public void setStreamPosition(Long streamPosition) {
        if(streamPosition != null &&  streamPosition != 0L) {
            this.streamPosition = streamPosition;
        }else{
            this.streamPosition = -1L;
        }
    }

    public void setPlayRate(Double playRate) {
        if(playRate != null &&  playRate != 0.0) {
            this.playRate = playRate;
        }else{
            this.playRate = -1.0;
        }
    }

    public void setMediaType(MediaHeartbeat.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setAdvertising(boolean advertising) {
        this.advertising = advertising;
    }

    public void setPlayhead(Double playhead) {
        // Null or zero is stored as -1, the same as the field's initial value.
        if(playhead != null &&  playhead != 0.0) {
            this.playhead = playhead;
        }else{
            this.playhead = -1.0;
        }
    }

    public void setStreamType(String streamType) {
        this.streamType = ((streamType == null) || streamType.equals(""))? "no_informado" : streamType;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setAssetId(String assetId) {
        this.assetId = ((assetId == null) || assetId.equals(""))? "no_informado" : assetId;
    }

    /**
     * Null becomes 0.0, and a zero duration is kept, unlike length, which turns zero into -1.
     */
    public void setDuration(Double duration) {
        this.duration = duration != null? duration : 0.0;
    }

    public void setVideoName(String videoName) {
        this.videoName = ((videoName == null) || videoName.equals(""))? "no_informado" : videoName;
    }

    /**
     * Kept by reference, so later changes the caller makes to the map show through getEvars.
     */
    public void setEvars(HashMap<String, String> evars) {
        this.evars = evars;
    }

    public void setProps(HashMap<String, String> props) {
        this.props = props;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Double getBitrate() {
        return bitrate;
    }

    public String getProgramName() {
        return programName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getLength() {
        return length;
    }

    public String getProgramId() {
        return programId;
    }

    public Long getSegmentNumber() {
        return segmentNumber;
    }

    public Double getFps() {
        return fps;
    }

    public Long getPosition() {
        return position;
    }

    public Long getStreamPosition() {
        return streamPosition;
    }

    public Double getPlayRate() {
        return playRate;
    }

    public MediaHeartbeat.MediaType getMediaType() {
        return mediaType;
    }

    public Double getPlayhead() {
        return playhead;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getAssetId() {
        return assetId;
    }

    public Double getDuration() {
        return duration;
    }

    public String getVideoName() {
        return videoName;
    }

    public HashMap<String, String> getEvars() {
        return evars;
    }

    public HashMap<String, String> getProps() {
        return props;
    }

    public boolean isAdvertising() {
        return advertising;
    }

    public void setPlayerName(String playerName) {
        this.playerName = ((playerName == null) || playerName.equals(""))? "no_informado" : playerName;
    }

    public void setBitrate(Double bitrate) {
        if(bitrate != null &&  bitrate != 0.0) {
            this.bitrate = bitrate;
        }else{
            this.bitrate = -1.0;
        }
    }

    public void setProgramName(String programName) {
        this.programName = ((programName == null ) || programName.equals(""))? "no_informado" : programName;
    }

    public void markCompleted() {
        this.completed = true;
    }

    public void setStartTime(Long startTime) {
        // Null becomes 1, not the 0 or -1 used by the other numeric setters.
        this.startTime = startTime != null? startTime : 1L;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
