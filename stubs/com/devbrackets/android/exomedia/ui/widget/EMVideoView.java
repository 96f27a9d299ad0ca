// Stand-in for ExoMedia's old-API EMVideoView (com.devbrackets.android.exomedia; the served
// exomedia 5.0.0 is built on Media3 and lacks it): a view that plays a URL with ExoPlayer 2 on a
// SurfaceView and reports the player's events to the listeners and I3Plugins registered on it.
// I3Plugin's callback names are labels; each event goes to the callback the plugins handle it in:
// playing onSeekStarted, paused onSurfaceReady, ended onSurfaceChanged, seek started onSeeked,
// seek done onCompletion, media closed onPlayerViewChanged, activity paused/resumed/stopped
// onDetach/onAttach/onIdle. With the backend.origin setting (BackendOriginInterceptor.PROPERTY),
// the media's requests go to that origin with their path and query, as the app's OkHttp calls do.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.SubtitleListener;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.plugins.I3Plugin;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.plugins.video.Video;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import app.network.BackendOriginInterceptor;

import java.util.ArrayList;
import java.util.List;

public class EMVideoView extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 1000;

    /** Ad state, set by the ad plugins and read by the analytics plugins. */
    public boolean videoplazaActive;
    public boolean videoplazaPreroll;
    public boolean videoplazaMidroll;
    public boolean videoplazaPostroll;
    public boolean isPlayingAnAd;
    /** Position (from 1) of the playing ad in its break. */
    public int currentNumberOfAd;
    /** Set when the user clicked the playing ad; the ad and analytics plugins clear it. */
    public boolean adClicked;
    /** Length in seconds of the playing ad, set by the ad plugins. */
    public int currentAdDurationInSeconds;
    private boolean adHandlesPauseResume;
    private OnPlayerStateListener onPlayerStateListener;

    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<I3Plugin> plugins = new ArrayList<>();
    private final PlayerListener playerListener = new PlayerListener();
    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int position = (int) player.getCurrentPosition();
                for (I3Plugin plugin : pluginsSnapshot()) {
                    plugin.onPlaybackProgress(EMVideoView.this, position);
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private Uri videoUri;
    private MediaItemBasic currentMediaItem;
    private String playingAdType;
    private boolean prepared;
    private boolean completed;
    private boolean allowReadScte35;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompletionListener onSeekCompletionListener;
    private OnBufferUpdateListener onBufferUpdateListener;
    private MetadataListener metadataListener;
    private SubtitleListener subtitleListener;
    private EMVideoViewListener emVideoViewListener;

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getOrCreatePlayer();
    }

    /** Plays the URL from its start, on the player the view was built with (or a new one after a release). */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        prepared = false;
        completed = false;
        if (uri == null) {
            if (player != null) {
                player.stop();
                player.clearMediaItems();
            }
            return;
        }
        ExoPlayer exoPlayer = getOrCreatePlayer();
        exoPlayer.setMediaItem(MediaItem.fromUri(uri));
        exoPlayer.prepare();
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    /** The player, built with the view; null once released. */
    public ExoPlayer getExoPlayer() {
        return player;
    }

    /** The content being played, or null when there is none. */
    public Video getVideo() {
        return videoUri == null ? null : new Video(videoUri);
    }

    public MediaItemBasic getCurrentMediaItem() {
        return currentMediaItem;
    }

    public void setCurrentMediaItem(MediaItemBasic currentMediaItem) {
        this.currentMediaItem = currentMediaItem;
    }

    public String getPlayingAdType() {
        return playingAdType;
    }

    public void setPlayingAdType(String playingAdType) {
        this.playingAdType = playingAdType;
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onAdTypeChanged(playingAdType);
        }
    }

    /** False once the ads are over and the view itself handles pause and resume again. */
    public void handlesOnPauseResumeVideo(boolean adHandlesPauseResume) {
        this.adHandlesPauseResume = adHandlesPauseResume;
    }

    /** The controls over this view; the stand-in shows none. */
    public VideoControls getVideoControls() {
        return null;
    }

    /** The old API's inner video view, which keeps the ad's position; this stand-in has none. */
    public VideoViewApi getVideoViewImpl() {
        return null;
    }

    /**
     * An ad event from the ad listener (EmVideoAdListener), handed to the plugin callback that
     * handles it. The callbacks' names are labels; which one carries which ad event follows the
     * plugins' handlers (ConvivaPlugin, PlaybackHeartbeatListener): the ad pause arrives as
     * onPlaybackReset, the ad resume as onAdTypeChanged, a block's start and end as onAdClicked and
     * onResume, an impression's start and end as onLiveStateChanged and onPause. ad_started reaches
     * no plugin. The view's owner (EMVideoViewListener) is told of a block's start and end and of an
     * impression.
     */
    public void onPluginAdEvent(String event, PTAdEvent ptAdEvent) {
        if (emVideoViewListener != null) {
            switch (event) {
                case "ad_init_block":
                    emVideoViewListener.onEventAdSlotStarted(ptAdEvent);
                    break;
                case "ad_end_block":
                    emVideoViewListener.onEventAdSlotEnded(ptAdEvent);
                    break;
                case "ad_init_impression":
                    emVideoViewListener.onEventAdImpression(ptAdEvent);
                    break;
                default:
                    break;
            }
        }
        boolean live = currentMediaItem != null && currentMediaItem.isLive();
        for (I3Plugin plugin : pluginsSnapshot()) {
            switch (event) {
                case "ad_init_block":
                    plugin.onAdClicked(ptAdEvent);
                    break;
                case "ad_end_block":
                    plugin.onResume();
                    break;
                case "ad_loaded":
                    plugin.onAdStarted(ptAdEvent);
                    break;
                case "ad_init_impression":
                    plugin.onLiveStateChanged(live, ptAdEvent);
                    break;
                case "ad_end_impression":
                    plugin.onPause();
                    break;
                case "ad_pasue":
                    plugin.onPlaybackReset();
                    break;
                case "ad_resume":
                    plugin.onAdTypeChanged(playingAdType);
                    break;
                case "ad_error":
                    plugin.onAdFailed(ptAdEvent);
                    break;
                default:
                    break;
            }
        }
    }

    public void addPlugin(I3Plugin plugin) {
        if (plugin == null || plugins.contains(plugin)) {
            return;
        }
        plugins.add(plugin);
        plugin.onAttach(this);
    }

    public void removePlugin(I3Plugin plugin) {
        if (plugins.remove(plugin)) {
            plugin.onDetach(this);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Told whenever playback starts or stops playing. */
    public void setOnPlayerChangeListener(OnPlayerStateListener listener) {
        onPlayerStateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        onSeekCompletionListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        onBufferUpdateListener = listener;
    }

    /** Receives the stream's timed metadata (ID3 tags and the like). */
    public void setId3MetadataListener(MetadataListener listener) {
        metadataListener = listener;
    }

    public void setSubtitleListener(SubtitleListener listener) {
        subtitleListener = listener;
    }

    public void setEmVideoViewListener(EMVideoViewListener listener) {
        emVideoViewListener = listener;
    }

    public EMVideoViewListener getEmVideoViewListener() {
        return emVideoViewListener;
    }

    /** Kept for the stream's SCTE-35 ad markers; ExoPlayer reports them through the metadata listener. */
    public void setAllowReadScte35(boolean allowReadScte35) {
        this.allowReadScte35 = allowReadScte35;
    }

    public boolean getAllowReadScte35() {
        return allowReadScte35;
    }

    public void start() {
        if (player != null) {
            if (completed) {
                completed = false;
                player.seekTo(0);
            }
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /** The play/pause control, pressed while the video plays (playing: it pauses) or not (it plays). */
    public void playPauseClicked(boolean playing) {
        if (playing) {
            pause();
        } else {
            start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Ready to play but not playing. */
    public boolean isPaused() {
        return player != null && prepared && !player.getPlayWhenReady();
    }

    public boolean isVideoCompleted() {
        return completed;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The duration in milliseconds, 0 while unknown. */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void seekTo(long milliseconds) {
        seekTo(milliseconds, true);
    }

    /** Seeks; the plugins are told of it when notifyPlugins is true. */
    public void seekTo(long milliseconds, boolean notifyPlugins) {
        if (player == null) {
            return;
        }
        completed = false;
        player.seekTo(milliseconds);
        if (notifyPlugins) {
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onSeeked(this, milliseconds);
            }
        }
    }

    /** Prefers the audio track in this language (an ISO 639 code). */
    public void setLanguageTrack(String language) {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language));
        }
    }

    /** Shows the subtitles in this language; null or an empty one turns them off. */
    public void setSubtitleTrack(String language) {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setPreferredTextLanguage(language)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, language == null || language.isEmpty()));
        }
    }

    /** Caps the video at this height in pixels (e.g. 720); 0 or less lifts the cap. */
    public void setMaxQuality(int maxQuality) {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setMaxVideoSize(Integer.MAX_VALUE, maxQuality > 0 ? maxQuality : Integer.MAX_VALUE));
        }
    }

    /** The activity went to the background: the plugins are told. */
    public void onPluginPauseFromActivity() {
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onDetach(this);
        }
    }

    public void onPluginResumeFromActivity() {
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onAttach(this);
        }
    }

    public void onPluginStopFromActivity() {
        pause();
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onIdle(this);
        }
    }

    /** The media is closed: playback stops and the plugins are told it is closed. */
    public void onPluginCloseMedia() {
        stopPlayback();
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onPlayerViewChanged(this);
        }
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void stopPlayback() {
        handler.removeCallbacks(progressPoll);
        prepared = false;
        if (player != null) {
            player.stop();
        }
    }

    /** Frees the player; a later URL builds a new one. */
    public void release() {
        handler.removeCallbacks(progressPoll);
        if (player != null) {
            player.removeListener(playerListener);
            player.removeAnalyticsListener(playerListener);
            player.release();
            player = null;
            trackSelector = null;
        }
        prepared = false;
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onReleased();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        for (I3Plugin plugin : pluginsSnapshot()) {
            plugin.onDestroy();
        }
    }

    private ExoPlayer getOrCreatePlayer() {
        if (player == null) {
            trackSelector = new DefaultTrackSelector(getContext());
            player = new ExoPlayer.Builder(getContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(new ResolvingDataSource.Factory(
                            new DefaultDataSource.Factory(getContext()), dataSpec -> dataSpec.withUri(onBackendOrigin(dataSpec.uri)))))
                    .setTrackSelector(trackSelector)
                    .setLooper(Looper.getMainLooper())
                    .build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(playerListener);
            player.addAnalyticsListener(playerListener);
            player.setPlayWhenReady(true);
            handler.post(progressPoll);
        }
        return player;
    }

    /** The URI on the backend.origin setting's scheme, host and port, when it is set. */
    private static Uri onBackendOrigin(Uri uri) {
        String origin = System.getProperty(BackendOriginInterceptor.PROPERTY, "").trim();
        if (origin.isEmpty() || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            return uri;
        }
        Uri to = Uri.parse(origin);
        return uri.buildUpon().scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority()).build();
    }

    private List<I3Plugin> pluginsSnapshot() {
        return new ArrayList<>(plugins);
    }

    /** Turns the player's events into the view's listener and plugin calls. */
    private final class PlayerListener implements Player.Listener, AnalyticsListener {

        @Override
        public void onPlaybackStateChanged(int state) {
            boolean buffering = state == Player.STATE_BUFFERING;
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onBufferingChanged(EMVideoView.this, buffering);
            }
            if (state == Player.STATE_READY && !prepared) {
                prepared = true;
                for (I3Plugin plugin : pluginsSnapshot()) {
                    plugin.onPrepared(EMVideoView.this);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            } else if (state == Player.STATE_ENDED && !completed) {
                completed = true;
                for (I3Plugin plugin : pluginsSnapshot()) {
                    plugin.onSurfaceChanged(EMVideoView.this);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
            if (onBufferUpdateListener != null && player != null) {
                onBufferUpdateListener.onBufferingUpdate(player.getBufferedPercentage());
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            boolean paused = !isPlaying && player != null && !player.getPlayWhenReady();
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onPlayStateChanged(EMVideoView.this, isPlaying);
                if (isPlaying) {
                    plugin.onSeekStarted(EMVideoView.this);
                } else if (paused) {
                    plugin.onSurfaceReady(EMVideoView.this);
                }
            }
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPlayStateChanged(isPlaying);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            String message = error.getMessage() == null ? error.getErrorCodeName() : error.getMessage();
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onError(EMVideoView.this, message);
            }
            if (onErrorListener != null) {
                onErrorListener.onError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,
                int reason) {
            if (reason != Player.DISCONTINUITY_REASON_SEEK) {
                return;
            }
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onCompletion(EMVideoView.this);
            }
            if (onSeekCompletionListener != null) {
                onSeekCompletionListener.onSeekComplete();
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onRenderFirstFrame();
                plugin.onRenderStart(EMVideoView.this);
            }
        }

        @Override
        public void onMetadata(Metadata metadata) {
            if (metadataListener != null) {
                metadataListener.onMetadata(metadata);
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
            if (subtitleListener != null) {
                subtitleListener.onSubtitleCues(cues);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onVolumeChanged(EMVideoView.this);
            }
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format,
                DecoderReuseEvaluation decoderReuseEvaluation) {
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onTrackFormatChanged(EMVideoView.this, format, false);
                if (format.bitrate != Format.NO_VALUE) {
                    plugin.onBitrateChanged(EMVideoView.this, format.bitrate);
                }
            }
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format,
                DecoderReuseEvaluation decoderReuseEvaluation) {
            for (I3Plugin plugin : pluginsSnapshot()) {
                plugin.onTrackFormatChanged(EMVideoView.this, format, true);
            }
        }
    }
}
