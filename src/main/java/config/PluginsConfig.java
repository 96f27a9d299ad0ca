/*
 * Holds the plugin settings of the current video in one process-wide instance that getInstance
 * creates on first use and reset discards. Each setter stores the reference it is given without
 * copying it, and each getter returns that same reference. getInstance and reset lock on the
 * class; the getters and setters take no lock.
 */
package config;

import ads.freewheel.ParamSource;
import ads.freewheel.VideoPlayerConfig;

import app.conviva.PlaybackParams;

import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingConfiguration;
import com.devbrackets.android.exomedia.plugins.heartbeat.MediaInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin settings of the video being played, shared through getInstance: the screen fills it
 * while setting the plugins up and the plugins read it when they are created. reset starts the
 * next video from empty settings.
 */
public final class PluginsConfig {

    /**
     * Null before the first getInstance and again after reset; getInstance fills it on demand.
     */
    private static PluginsConfig instance;

    private VideoPlayerConfig freeWheelConfig;
    private String palNonce;
    private MediaInfo heartbeatData;
    /**
     * Created together with its instance and never replaced, because there is no setter, so every
     * caller sees the same PlayerSettings until reset drops the whole instance.
     */
    private final PlayerSettings playerSettings = new PlayerSettings();
    private PlaybackParams convivaConfig;
    private ComscoreLabelsProvider comscoreLabelsProvider;
    private StreamingConfiguration comscoreConfig;
    private ContentMetadata comscoreMetadata;
    /**
     * Stored by reference, so changes a caller makes to the map after setContentMetadata are seen
     * by anything that later reads it.
     */
    private HashMap<String, String> contentMetadata;
    private HashMap<String, String> adMetadata;
    /**
     * Both ints read 0 until set, and again on the fresh instance that follows a reset.
     */
    private int streamType;
    private int streamLength;
    private ParamSource paramSource;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private PluginsConfig() {
    }

    public static synchronized PluginsConfig getInstance() {
        // Checked under the class lock, so two threads making the first call at once still get the
        // same instance.
        if (instance == null) {
            instance = new PluginsConfig();
        }
        return instance;
    }

    /**
     * Drops the shared settings; the next getInstance returns an empty one.
     */
    public static synchronized void reset() {
        // Code that still holds the old instance keeps reading and writing it; only later
        // getInstance calls get the new, empty one.
        instance = null;
    }

    public VideoPlayerConfig getFreeWheelConfig() {
        return freeWheelConfig;
    }

    public void setFreewheelConfig(VideoPlayerConfig freeWheelConfig) {
        this.freeWheelConfig = freeWheelConfig;
    }

    public String getPalNonce() {
        return palNonce;
    }

    public void setPalNonce(String palNonce) {
        this.palNonce = palNonce;
    }

    public MediaInfo getHeartbeatData() {
        return heartbeatData;
    }

    public void setHeartbeatData(MediaInfo heartbeatData) {
        this.heartbeatData = heartbeatData;
    }

    public PlayerSettings getPlayerSettings() {
        return playerSettings;
    }

    public PlaybackParams getConvivaConfig() {
        return convivaConfig;
    }

    public void setConvivaConfig(PlaybackParams convivaConfig) {
        this.convivaConfig = convivaConfig;
    }

    public ComscoreLabelsProvider getComscoreLabelsProvider() {
        return comscoreLabelsProvider;
    }

    public void setComscoreLabelsProvider(ComscoreLabelsProvider comscoreLabelsProvider) {
        this.comscoreLabelsProvider = comscoreLabelsProvider;
    }

    public StreamingConfiguration getComscoreConfig() {
        return comscoreConfig;
    }

    public void setComscoreConfig(StreamingConfiguration comscoreConfig) {
        this.comscoreConfig = comscoreConfig;
    }

    public ContentMetadata getComscoreMetadata() {
        return comscoreMetadata;
    }

    public void setComscoreMetadata(ContentMetadata comscoreMetadata) {
        this.comscoreMetadata = comscoreMetadata;
    }

    public HashMap<String, String> getContentMetadata() {
        return contentMetadata;
    }

    public void setContentMetadata(HashMap<String, String> contentMetadata) {
        this.contentMetadata = contentMetadata;
    }

    public HashMap<String, String> getAdMetadata() {
        return adMetadata;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamLength() {
        return streamLength;
    }

    public void setStreamLength(int streamLength) {
        this.streamLength = streamLength;
    }

    public ParamSource getParamSource() {
        return paramSource;
    }

    public void setParamSource(ParamSource paramSource) {
        this.paramSource = paramSource;
    }

    /**
     * Player-wide settings of the plugins.
     */
    public static final class PlayerSettings {

        private MediaHeartbeatConfig heartbeatConfig;

        public MediaHeartbeatConfig getHeartbeatConfig() {
            return heartbeatConfig;
        }

        public void setHeartbeatConfig(MediaHeartbeatConfig heartbeatConfig) {
            this.heartbeatConfig = heartbeatConfig;
        }
    }

    /**
     * Builds the comScore labels of the stream from the labels the player passes in.
     */
    public interface ComscoreLabelsProvider {
        HashMap<String, String> getLabels(Map<String, String> labels);
    }
}
