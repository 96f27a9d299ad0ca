/*
 * Holds the settings for one video player bound to an Activity, a FrameLayout container and an
 * ExoMedia EMVideoView, along with ad, caption, cue point, header and playback options. Callers
 * create the nested builder with eight required values, chain setters to change defaults, and
 * finish with a buildWith method. That method stores one text field and passes the builder to the
 * protected constructor. The constructor copies the builder's fields one by one and replaces null
 * ad and caption texts with empty text. Afterwards only source and stateText can be changed
 * through public setters. The cue point list and header map are passed by reference, so a builder
 * and every config built from it share the same instances.
 */
package ads.freewheel;

import android.app.Activity;
import android.util.ArrayMap;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.plugins.AdStatusListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Because the class is final, its protected members are open only to code in the same package,
 * which includes the nested builder.
 */
public final class VideoPlayerConfig {

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the current source, which setSource may have replaced since construction.
     */
    public String getSource() {
        return this.source;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    /**
     * The builder starts live at false and has no setter for it.
     */
    public boolean isLive() {
        return this.live;
    }

    public boolean isUseCache() {
        return this.useCache;
    }

    public boolean isPreload() {
        return this.preload;
    }

    public boolean isShowAds() {
        return this.showAds;
    }

    public boolean isSkipAds() {
        return this.skipAds;
    }

    public boolean isShowTitle() {
        return this.showTitle;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public boolean isAllowSeek() {
        return this.allowSeek;
    }

    public boolean isShowControls() {
        return this.showControls;
    }

    public boolean isKeepScreenOn() {
        return this.keepScreenOn;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    /**
     * The constructor does not copy the builder's stateText, so getStateText returns null until
     * this has been called.
     */
    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    /**
     * One of only two config values open to change after construction; every holder of this config
     * object sees the new source.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public String getNote() {
        return this.note;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getFooter() {
        return this.footer;
    }

    /**
     * Never null, because the constructor replaces a null builder value with empty text.
     */
    public String getAdUrl() {
        return this.adUrl;
    }

    /**
     * Null unless the builder's setAdListener received a listener; the builder gives it no
     * default.
     */
    public AdStatusListener getAdListener() {
        return this.adListener;
    }

    public String getName() {
        return this.name;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * 600 when setAdTimeout was never called on the builder; no unit conversion happens in this
     * class.
     */
    public int getAdTimeout() {
        return this.adTimeout;
    }

    public EMVideoView getVideoView() {
        return this.videoView;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Null unless setMediaItem was called on the builder.
     */
    public MediaItemBasic getMediaItem() {
        return this.mediaItem;
    }

    /**
     * Returns the list the builder held, not a copy, so changes made through it also show in the
     * builder and in every other config built from that builder.
     */
    public List<Long> getCuePoints() {
        return this.cuePoints;
    }

    /**
     * The builder starts this at 0 and has no setter for it; the same holds for volume.
     */
    public int getStartDelay() {
        return this.startDelay;
    }

    public int getPosition() {
        return this.position;
    }

    public String getStateText() {
        return this.stateText;
    }

    public int getBufferTimeMs() {
        return this.bufferTimeMs;
    }

    public String getKey() {
        return this.key;
    }

    public int getVolume() {
        return this.volume;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Returns the map the builder held at build time, not a copy; it starts as an empty
     * android.util.ArrayMap unless setHeaders replaced it.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * 5 unless setMaxAttempts changed it; no range check applies, so 0 or a negative count is kept
     * as given.
     */
    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    /**
     * Called by the builder's buildWith methods; it validates nothing, so sizes, timeouts and
     * attempt counts pass through exactly as the builder holds them.
     */
    protected VideoPlayerConfig(VideoPlayerConfigBuilder videoPlayerConfigBuilder) {
        this.lastPosition = -1;
        this.name = videoPlayerConfigBuilder.name;
        this.position = videoPlayerConfigBuilder.position;
        this.key = videoPlayerConfigBuilder.key;
        this.activity = videoPlayerConfigBuilder.activity;
        this.container = videoPlayerConfigBuilder.frameLayout;
        this.videoView = videoPlayerConfigBuilder.videoView;
        this.path = videoPlayerConfigBuilder.path;
        this.source = videoPlayerConfigBuilder.source;
        this.tag = videoPlayerConfigBuilder.label;
        this.title = videoPlayerConfigBuilder.title;
        this.description = videoPlayerConfigBuilder.description;
        this.label = videoPlayerConfigBuilder.tag;
        this.adListener = videoPlayerConfigBuilder.adListener;
        this.maxAttempts = videoPlayerConfigBuilder.maxAttempts;
        this.mediaItem = videoPlayerConfigBuilder.mediaItem;
        // Assigns references only, both here and for headers below, which is why the list and map
        // end up shared with the builder.
        this.cuePoints = videoPlayerConfigBuilder.cuePoints;
        this.autoPlay = videoPlayerConfigBuilder.autoPlay;
        this.showControls = videoPlayerConfigBuilder.showControls;
        this.keepScreenOn = videoPlayerConfigBuilder.keepScreenOn;
        this.startDelay = videoPlayerConfigBuilder.startDelay;
        this.volume = videoPlayerConfigBuilder.volume;
        this.headers = videoPlayerConfigBuilder.headers;
        this.maxWidth = videoPlayerConfigBuilder.maxWidth;
        // The config's maxHeight comes from the builder's maxHeight2, the field that setMaxHeight
        // writes.
        this.maxHeight = videoPlayerConfigBuilder.maxHeight2;
        this.adTimeout = videoPlayerConfigBuilder.adTimeout;
        // These five null checks keep their getters from returning null even when a builder setter
        // was given null; other strings, such as userAgent, title and description, are copied as
        // they are and may be null.
        this.adUrl = videoPlayerConfigBuilder.adUrl == null ? "" : videoPlayerConfigBuilder.adUrl;
        this.headline = videoPlayerConfigBuilder.headline == null ? "" : videoPlayerConfigBuilder.headline;
        this.footer = videoPlayerConfigBuilder.footer == null ? "" : videoPlayerConfigBuilder.footer;
        this.caption = videoPlayerConfigBuilder.caption == null ? "" : videoPlayerConfigBuilder.caption;
        this.note = videoPlayerConfigBuilder.note == null ? "" : videoPlayerConfigBuilder.note;
        this.showTitle = videoPlayerConfigBuilder.showTitle;
        this.showAds = videoPlayerConfigBuilder.showAds;
        this.skipAds = videoPlayerConfigBuilder.skipAds;
        this.allowSeek = videoPlayerConfigBuilder.allowSeek;
        this.fullScreen = videoPlayerConfigBuilder.fullScreen;
        this.looping = videoPlayerConfigBuilder.looping;
        this.preload = videoPlayerConfigBuilder.preload;
        this.useCache = videoPlayerConfigBuilder.useCache;
        // reportEvents, debugMode, userAgent and retainState have no getter in this class, so only
        // package code reads them, straight from the fields.
        this.reportEvents = videoPlayerConfigBuilder.reportEvents;
        this.debugMode = videoPlayerConfigBuilder.debugMode;
        this.lastPosition = videoPlayerConfigBuilder.maxHeight;
        this.bufferTimeMs = videoPlayerConfigBuilder.bufferTimeMs;
        this.live = videoPlayerConfigBuilder.live;
        this.userAgent = videoPlayerConfigBuilder.userAgent;
        this.retainState = videoPlayerConfigBuilder.retainState;
    }

    /**
     * Final fields are fixed at construction; the non-final ones can still be written by code in
     * the same package.
     */
    protected AdStatusListener adListener;

    protected int adTimeout;

    protected String adUrl;

    protected boolean allowSeek;

    protected boolean autoPlay;

    protected final int bufferTimeMs;

    protected String caption;

    protected final Activity activity;

    protected final FrameLayout container;

    protected String note;

    protected String headline;

    protected String footer;

    protected List<Long> cuePoints;

    protected boolean debugMode;

    private final String description;

    protected boolean fullScreen;

    protected Map<String, String> headers;

    protected boolean keepScreenOn;

    protected final String key;

    protected int lastPosition;

    protected boolean live;

    protected final String label;

    protected boolean looping;

    protected int maxAttempts;

    protected MediaItemBasic mediaItem;

    protected int maxWidth;

    protected int maxHeight;

    protected final String name;

    protected final String path;

    protected boolean preload;

    protected final int position;

    protected boolean reportEvents;

    protected boolean retainState;

    protected boolean showAds;

    protected boolean showControls;

    protected boolean showTitle;

    protected boolean skipAds;

    protected String source;

    protected int startDelay;

    protected String stateText;

    protected boolean useCache;

    protected String userAgent;

    protected final EMVideoView videoView;

    protected int volume;

    protected final String tag;

    protected final String title;

    /**
     * Mutable builder whose fields persist across builds: each buildWith call makes a new config
     * from the current values, including any text stored by an earlier buildWith call.
     */
    public static class VideoPlayerConfigBuilder {

        /**
         * Takes the eight required values and sets defaults for the rest: maxAttempts 5, adTimeout
         * 600, empty text for adUrl, headline, footer, caption, note, userAgent and stateText, a
         * new empty cue point list and header map, and false or 0 elsewhere. Title, label,
         * description, tag, mediaItem and adListener stay null.
         */
        public VideoPlayerConfigBuilder(String name, int position, String key, String path, String source, Activity activity, EMVideoView videoView, FrameLayout frameLayout) {
            this.maxAttempts = 5;
            this.autoPlay = false;
            this.showControls = false;
            this.keepScreenOn = false;
            this.startDelay = 0;
            this.volume = 0;
            // Each builder gets its own list, but every config this builder produces shares it.
            this.cuePoints = new ArrayList<>();
            // setHeaders replaces this map outright; configs built before that call keep the
            // earlier map.
            this.headers = new ArrayMap<>();
            this.bufferTimeMs = 0;
            this.maxHeight = 0;
            this.maxWidth = 0;
            this.maxHeight2 = 0;
            this.adTimeout = 600;
            this.adUrl = "";
            this.headline = "";
            this.footer = "";
            this.caption = "";
            this.note = "";
            this.showTitle = false;
            this.showAds = false;
            this.skipAds = false;
            this.allowSeek = false;
            this.fullScreen = false;
            this.looping = false;
            this.preload = false;
            this.useCache = false;
            this.reportEvents = false;
            this.debugMode = false;
            this.live = false;
            this.userAgent = "";
            this.stateText = "";
            this.name = name;
            this.position = position;
            this.key = key;
            this.path = path;
            this.source = source;
            this.activity = activity;
            this.frameLayout = frameLayout;
            this.videoView = videoView;
        }

        /**
         * Stores the given list by reference; a null list is accepted and later returned by
         * getCuePoints.
         */
        public VideoPlayerConfigBuilder setCuePoints(List<Long> list) {
            this.cuePoints = list;
            return this;
        }

        public VideoPlayerConfigBuilder setShowControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        public VideoPlayerConfigBuilder setKeepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
            return this;
        }

        public VideoPlayerConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * No range check: a negative buffer time reaches the config unchanged.
         */
        public VideoPlayerConfigBuilder setBufferTimeMs(int i) {
            this.bufferTimeMs = i;
            return this;
        }

        public VideoPlayerConfigBuilder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        /**
         * Replaces the whole map rather than adding entries; the map is shared with the built
         * configs, not copied.
         */
        public VideoPlayerConfigBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public VideoPlayerConfigBuilder setMaxAttempts(int i) {
            this.maxAttempts = i;
            return this;
        }

        public VideoPlayerConfigBuilder setMaxWidth(int i) {
            this.maxWidth = i;
            return this;
        }

        /**
         * Stores the title on the builder, then builds; since the builder keeps it, a later
         * buildWith call on the same builder also yields a config with this title.
         */
        public VideoPlayerConfig buildWithTitle(String title) {
            this.title = title;
            return new VideoPlayerConfig(this);
        }

        public VideoPlayerConfig buildWithLabel(String label) {
            this.label = label;
            return new VideoPlayerConfig(this);
        }

        /**
         * description is private in the builder, yet the enclosing config's constructor can read
         * it, because Java lets a top-level class reach the private members of its nested classes.
         */
        public VideoPlayerConfig buildWithDescription(String description) {
            this.description = description;
            return new VideoPlayerConfig(this);
        }

        public VideoPlayerConfig buildWithTag(String tag) {
            this.tag = tag;
            return new VideoPlayerConfig(this);
        }

        public VideoPlayerConfigBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public VideoPlayerConfigBuilder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public VideoPlayerConfigBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        /**
         * Passing null here still gives the config empty text, unlike setUserAgent.
         */
        public VideoPlayerConfigBuilder setAdUrl(String adUrl) {
            this.adUrl = adUrl;
            return this;
        }

        public VideoPlayerConfigBuilder setAdListener(AdStatusListener adStatusListener) {
            this.adListener = adStatusListener;
            return this;
        }

        public VideoPlayerConfigBuilder setRetainState(boolean retainState) {
            this.retainState = retainState;
            return this;
        }

        public VideoPlayerConfigBuilder setAdTimeout(int i) {
            this.adTimeout = i;
            return this;
        }

        public VideoPlayerConfigBuilder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public VideoPlayerConfigBuilder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public VideoPlayerConfigBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public VideoPlayerConfigBuilder setReportEvents(boolean reportEvents) {
            this.reportEvents = reportEvents;
            return this;
        }

        public VideoPlayerConfigBuilder setShowAds(boolean showAds) {
            this.showAds = showAds;
            return this;
        }

        public VideoPlayerConfigBuilder setSkipAds(boolean skipAds) {
            this.skipAds = skipAds;
            return this;
        }

        public VideoPlayerConfigBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public VideoPlayerConfigBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public VideoPlayerConfigBuilder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public VideoPlayerConfigBuilder setAllowSeek(boolean allowSeek) {
            this.allowSeek = allowSeek;
            return this;
        }

        /**
         * Stores into maxHeight2; the builder's maxHeight field stays at 0.
         */
        public VideoPlayerConfigBuilder setMaxHeight(int i) {
            this.maxHeight2 = i;
            return this;
        }

        /**
         * A null user agent stays null in the config, since the constructor applies no empty-text
         * fallback to it.
         */
        public VideoPlayerConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public VideoPlayerConfigBuilder setMediaItem(MediaItemBasic mediaItemBasic) {
            this.mediaItem = mediaItemBasic;
            return this;
        }

        /**
         * The config constructor reads these fields directly, not through getters, so renaming or
         * retyping one means changing that constructor as well.
         */
        protected AdStatusListener adListener;

        protected int adTimeout;

        protected String adUrl;

        protected boolean allowSeek;

        protected boolean autoPlay;

        protected int bufferTimeMs;

        protected String caption;

        protected Activity activity;

        protected FrameLayout frameLayout;

        protected boolean fullScreen;

        protected String note;

        protected String footer;

        private String description;

        protected String headline;

        protected String key;

        protected Map<String, String> headers;

        protected boolean keepScreenOn;

        protected boolean live;

        protected String label;

        protected List<Long> cuePoints;

        protected boolean debugMode;

        protected boolean looping;

        protected int maxAttempts;

        protected MediaItemBasic mediaItem;

        protected int maxHeight;

        protected int maxWidth;

        protected String name;

        protected String path;

        protected boolean preload;

        protected int position;

        protected int startDelay;

        protected String stateText;

        protected String tag;

        protected boolean reportEvents;

        private boolean retainState;

        protected boolean showAds;

        protected boolean showControls;

        protected boolean skipAds;

        protected String source;

        protected boolean showTitle;

        protected boolean useCache;

        protected int maxHeight2;

        protected String userAgent;

        protected EMVideoView videoView;

        protected int volume;

        protected String title;
    }
}
