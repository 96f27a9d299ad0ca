/*
 * Wraps an ExoPlayer instance and adds DRM setup, track-selection limits, audio focus, position
 * polling, and a state history that turns raw playback states into listener callbacks. The first
 * setDataSource call builds the whole player through initAllPlayer: the DRM session manager,
 * renderers, track selector, load control and audio focus manager. Later calls rebuild only the
 * DRM manager and prepare again. setVideoUri or setMediaSource then supplies the MediaSource that
 * prepare hands to the player; the preparing flag stops prepare from running twice until
 * resetPreparing or a new source clears it. License URL and init data are static, so every
 * instance shares them. Player and renderer callbacks fan out to the registered q7.b_2 listeners.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.collection.ArrayMap;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.InternalErrorListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.util.Repeater;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.d0_2;
import com.google.android.exoplayer2.drm.h0_2;
import com.google.android.exoplayer2.drm.i0_2;
import com.google.android.exoplayer2.drm.j0_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.d1_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.s0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import v9.x_2;

import x9.a0_2;
import x9.y_2;

public class ExoMediaPlayer implements Player.d_2 {

    private static final Map<String, String> soapHeaders;
    /**
     * Static and shared by all instances; setLicenseUrl writes it, and hasDrmCredentials treats an
     * empty value as no license URL.
     */
    private static String licenseUrl;
    /**
     * Static like licenseUrl; read when the DRM configuration and session manager are built, so it
     * must be set before setDataSource or setVideoUri.
     */
    private static byte[] drmInitData;
    private MediaDrm mediaDrm;
    /**
     * Set when an HTTP 491 error is first forwarded in Y, so later 491 errors are swallowed until
     * updatePlaybackState clears it.
     */
    private boolean drmErrorReported;
    private d2_2.f_2 drmConfiguration;
    public Handler positionHandler;
    public Runnable positionRunnable;

    static {
        soapHeaders = new HashMap<>();
        soapHeaders.put("Content-Type", "text/xml");
        soapHeaders.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        licenseUrl = "";
        drmInitData = null;
    }

    private ExoPlayer player = null;
    private final DefaultBandwidthMeter bandwidthMeter;
    private com.google.android.exoplayer2.f_2 audioFocusManager;

    protected BitrateListener bitrateListener;
    protected MetadataListener metadataListener;
    protected InternalErrorListener errorListener;
    protected OnBufferUpdateListener bufferUpdateListener;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification loop is
     * iterating.
     */
    protected final CopyOnWriteArrayList<q7.b_2> eventListeners = new CopyOnWriteArrayList<>();
    protected q7.a_2 cuesListener;
    protected j0_2 drmCallback;
    protected boolean closedCaptionsEnabled;
    private Surface surface;
    private final Context context;
    private MediaSource mediaSource;
    /**
     * Atomic guard that makes stopPlayback run its body once per prepare; prepare sets it back to
     * false.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();
    /**
     * Guard that lets prepare run once; setMediaSource, reprepare, restartPlayback and
     * resetPreparing clear it first.
     */
    private boolean preparing = false;
    private Uri sourceUri;

    private com.google.android.exoplayer2.trackselection.a_2.b_2 adaptiveTrackFactory;
    private StateHistory stateHistory = new StateHistory();
    private Repeater bufferRepeater = new Repeater();
    private Handler mainHandler;

    private boolean audioRendererSelected;
    /**
     * Filled by createRendererFactory and returned by buildRenderers, so it must be populated
     * before the player builder asks for renderers.
     */
    private List<e3_2> renderers = new LinkedList<>();
    private s7.a_2 mediaSourceProvider = new s7.a_2();
    private AudioAttributes audioAttributes;
    private PowerManager.WakeLock wakeLock = null;
    private float volume;
    private v_2 drmSessionManager;
    /**
     * Registered on each media source so DRM errors reach the forced-L3 logic in DrmListener.Z.
     */
    private final DrmListener drmEventListener = new DrmListener();
    /**
     * Remembers which source already has drmEventListener attached, so createDrmSessionManager
     * does not register it a second time.
     */
    private MediaSource drmListenedSource;
    /**
     * Cached by the 250 ms polling runnable; getCurrentPosition returns this value, which can lag
     * the player by up to one poll and reads 0 after release.
     */
    private long currentPosition = 0L;
    private boolean playWhenReady = false;

    private DefaultTrackSelector trackSelector;
    protected int audioDecoderState = 0;
    /**
     * Stays "L3" unless initMediaDrm can open MediaDrm and read the real property;
     * applyVideoHeightLimit compares against it.
     */
    private String securityLevel = "L3";

    private t_2 hlsTimestampTracker = null;
    private boolean fastChannelEnabled;
    private com.google.android.exoplayer2.upstream.j_2 dataSourceFactory;

    private String drmSessionId = "";
    /**
     * Zero means no cap. Only applyVideoHeightLimit reads it, and it runs from initAllPlayer, so a
     * value set after the player exists has no effect.
     */
    private int maxVideoHeight = 0;
    /**
     * Loaded from preferences in the constructor and persisted by forceL3Mode, so a fallback to L3
     * survives new instances and restarts.
     */
    private boolean forceL3;

    /**
     * Reads the persisted L3 flag and subscribes notifyBitrate to bandwidth samples on a Handler
     * bound to the calling thread's looper.
     */
    public ExoMediaPlayer(Context context) {
        this.context = context;
        bandwidthMeter = new DefaultBandwidthMeter.b_2(context).a();
        SharedPreferences sharedPreferences = context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        forceL3 = sharedPreferences.getBoolean("FORCE_L3_SHARED", false);
        bandwidthMeter.g(new Handler(), this::notifyBitrate);
    }

    /**
     * True when either credential is present, for example an empty licenseUrl with 16 bytes of
     * init data still counts as DRM content.
     */
    private boolean hasDrmCredentials() {
        return !TextUtils.isEmpty(licenseUrl) || (drmInitData != null && drmInitData.length > 0);
    }

    /**
     * Builds the player in a fixed order. The security level is read before the height limit,
     * renderers and the DRM manager exist before the player builder calls buildRenderers, and
     * mainHandler is created before the audio focus manager uses it.
     */
    private void initAllPlayer() {
        Log.e("ExoMediaPlayer", "initAllPlayer");
        initMediaDrm();
        volume = 1.0f;
        audioAttributes = AudioAttributes.h;

        bufferRepeater.c(1000);
        // RepeatListener pushes the buffered percentage to bufferUpdateListener each time the
        // repeater fires; updateBufferRepeater starts and stops it.
        bufferRepeater.b(new RepeatListener());
        // Must precede the player builder: it fills renderers and mainHandler and creates the DRM
        // session manager.
        ComponentListener componentListener = createRendererFactory();
        adaptiveTrackFactory = new com.google.android.exoplayer2.trackselection.a_2.b_2();
        trackSelector = new DefaultTrackSelector(context, adaptiveTrackFactory);
        // Applies an extra A0(true) selector parameter only on one hard-coded device model and
        // manufacturer pair.
        if (isTelecableSagemcom()) {
            trackSelector.j(new DefaultTrackSelector.d_2.a_2(context).A0(true).A());
        }

        Log.i("ExoMediaPlayer", "DefaultTrackSelector3");
        // Runs here so the cap uses the security level just read by initMediaDrm and is in place
        // before the first track selection.
        applyVideoHeightLimit();
        // F0 is the same call setPreferredLanguage uses for AUDIO, so "es" is the default audio
        // language until that method overrides it.
        DefaultTrackSelector.d_2 trackSelectorParameters = trackSelector.b().a()
                .F0("es")
                .A();
        trackSelector.j(trackSelectorParameters);

        o_2.a_2 builder = new o_2.a_2();
        // The four fixed values are passed to the builder whose result goes to the player's n()
        // call below.
        builder.b(
                60000,
                60000,
                1500,
                4000);
        o_2 loadControl = builder.a();

        // Passing buildRenderers as the renderer source means the player uses exactly the
        // renderers built in createRendererFactory.
        player = new ExoPlayer.b_2(context, this::buildRenderers).o(trackSelector).n(loadControl).g();
        // Routes DRM session errors seen by the analytics listener into drmEventListener.Z as
        // well, using the event's window index and period id, so the L3 fallback also triggers for
        // errors not reported through the media source.
        player.d(new q8.c_2() {

            @Override
            public void r0(q8.c_2.a_2 eventTime, Exception error) {
                Log.e("AnalyticsListener", "onDrmSessionManagerError " + sourceUri);
                drmEventListener.Z(eventTime.c, eventTime.d, error);
            }
        });

        // ComponentListener receives the focus callbacks C (volume) and D (focus change).
        audioFocusManager = new com.google.android.exoplayer2.f_2(context, mainHandler, componentListener);
        startPositionUpdates();
        player.b0(this);
    }

    /**
     * Supplied as the MediaDrm provider to DefaultDrmSessionManager. When the L3 fallback is
     * active, each new instance has its "securityLevel" property set to "L3".
     * UnsupportedDrmException is rethrown unchecked, so failure surfaces from the session
     * manager's call.
     */
    private d0_2 createMediaDrm(UUID uuid) {
        try {
            h0_2 drm = h0_2.B(uuid);
            if (forceL3) {
                Log.d("ExoMediaPlayer", "force L3 for L1 devices which do not support DRM");
                drm.C("securityLevel", "L3");
            }
            return drm;
        } catch (UnsupportedDrmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Ignores every argument and returns a snapshot array of the prepared renderers; an empty list
     * yields no renderers.
     */
    private e3_2[] buildRenderers(Handler eventHandler, y_2 videoRendererEventListener,
                                  com.google.android.exoplayer2.audio.q_2 audioRendererEventListener, com.google.android.exoplayer2.text.p_2 textRendererOutput,
                                  com.google.android.exoplayer2.metadata.e_2 metadataRendererOutput) {

        return renderers.toArray(new e3_2[renderers.size()]);
    }

    private void notifyBitrate(int bytes, long ms, long bitrate) {
        if (null != bitrateListener) {
            bitrateListener.onBitrate(bytes, ms, bitrate);
        }
    }

    /**
     * Opens MediaDrm for the l_2.d scheme only to read its security level, then releases it. An
     * unsupported scheme is logged and the "L3" default is kept.
     */
    private void initMediaDrm() {
        try {
            mediaDrm = new MediaDrm(l_2.d);
            securityLevel = mediaDrm.getPropertyString("securityLevel");
            mediaDrm.release();
        } catch (UnsupportedSchemeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every error to listeners through d(); used by Y and by the behind-live-window recovery
     * when it fails.
     */
    private void notifyError(PlaybackException exception) {
        for (q7.b_2 listener : eventListeners) {
            listener.d(this, exception);
        }
    }

    /**
     * Encodes the ready flag and state, and stops early when that equals the newest history entry,
     * so listeners only hear about real changes. The buffer repeater checks compare the encoded
     * value with the plain codes 3, 1 and 4; with the ready flag set, for example 0xF0000003, none
     * of them match.
     */
    private void updatePlaybackState() {
        boolean isReady = player != null && player.O();
        int state = getPlaybackState();
        int previous = stateHistory.encode(isReady, state);
        //check if state has changed
        if (previous == stateHistory.getLatest()) {
            return;
        }
        stateHistory.push(isReady, state);

        boolean hasPendingFlags = false;

        if (previous == 3) {
            updateBufferRepeater(true);
        } else if (previous == 1 || previous == 4) {
            updateBufferRepeater(false);
        }

        // 100 marks a seek in the state history; 2 is buffering, 3 is ready
        hasPendingFlags |= stateHistory.matches(new int[]{100, 2, 3}, true);
        hasPendingFlags |= stateHistory.matches(new int[]{2, 100, 3}, true);
        hasPendingFlags |= stateHistory.matches(new int[]{100, 3, 2, 3}, true);

        for (q7.b_2 listener : eventListeners) {
            listener.a(isReady, state);

            //Only notify of pending flags changes if there are any
            if (hasPendingFlags) {
                listener.b();
            }

            //Check if we have changed from pending state to now ready state
            if (hasPendingFlags && state == 3) {
                listener.e(true);
            } else if (state == 3 && isReady) {
                listener.e(true);
            }
        }

        // Reaching encoded 3 lets the next HTTP 491 error be reported again.
        if (previous == 3) {
            drmErrorReported = false;
        }
    }

    /**
     * A fresh DRM session manager is stored first so that setVideoUri, which reads
     * drmSessionManager, builds sources with it; the preparing flag is cleared so prepare is not
     * skipped.
     */
    private void reprepare() {
        drmSessionManager = createDrmSessionManager();
        resetPreparing();
        prepare();
    }

    /**
     * Leaves selection unchanged when there is no mapped track info or the renderer's group count
     * (a) is zero. Otherwise it installs an override built from the renderer index and a
     * one-element array holding toSelectIndex.
     */
    private void overrideTrack(int toSelectIndex, int rendererIndex) {
        com.google.android.exoplayer2.trackselection.h_2.a_2 trackInfo = trackSelector.l();

        // There are no tracks for the type.
        d1_2 trackGroup = (trackInfo == null) ? null : trackInfo.f(rendererIndex);
        if (trackGroup == null || trackGroup.a == 0) {
            return;
        }

        int[] overrideTracks = {toSelectIndex};
        DefaultTrackSelector.e_2 trackOverride = new DefaultTrackSelector.e_2(rendererIndex, overrideTracks);

        DefaultTrackSelector.d_2 trackSelectorParameters = trackSelector.D().
                K0(rendererIndex, trackGroup, trackOverride)
                .A();
        trackSelector.j(trackSelectorParameters);
    }

    /**
     * The repeater runs only while playing and a buffer listener exists; any other call stops it.
     */
    private void updateBufferRepeater(boolean playing) {
        if (playing && bufferUpdateListener != null) {
            bufferRepeater.d();
        } else {
            bufferRepeater.e();
        }
    }

    /**
     * Example: security level "L1", maxVideoHeight 2160 and a license URL set gives a cap of 1080.
     * With "L3", 2160 is kept. With maxVideoHeight 0, the selector is not touched.
     */
    private void applyVideoHeightLimit() {
        // Limit to 1080p for DRM content on devices above security level L3
        if (!securityLevel.equalsIgnoreCase("L3") && maxVideoHeight > 1080 && hasDrmCredentials()) {
            maxVideoHeight = 1080;
        }
        if (maxVideoHeight > 0) {
            // Cap the video height, leaving width and bitrate unlimited.
            DefaultTrackSelector.d_2 trackSelectorParameters =
                    trackSelector
                            .b()
                            .a()
                            .D0(Integer.MAX_VALUE, maxVideoHeight)
                            .C0(Integer.MAX_VALUE)
                            .A();
            trackSelector.j(trackSelectorParameters);
        }
    }

    /**
     * setDataSource passes false, so the factory stored for license requests has no bandwidth
     * meter attached.
     */
    private com.google.android.exoplayer2.upstream.j_2 createDataSourceFactory(boolean listenPreferences) {
        return buildHttpDataSourceFactory(listenPreferences ? bandwidthMeter : null);
    }

    /**
     * Creates mainHandler on the calling thread and uses one ComponentListener for the video,
     * audio, text and metadata roles. The DRM manager is given to the renderers factory before e()
     * builds the renderers. A failure in the manager's l() call is logged rather than thrown.
     */
    private ComponentListener createRendererFactory() {
        mainHandler = new Handler();
        ComponentListener componentListener = new ComponentListener();
        r7.a_2 renderersFactory = new r7.a_2(context, mainHandler, componentListener, componentListener, componentListener, componentListener);
        drmSessionManager = createDrmSessionManager();
        renderersFactory.f(drmSessionManager);
        renderers = renderersFactory.e();
        try {
            drmSessionManager.l();
        } catch (Exception e) {
            Log.e("ExoMediaPlayer", "drmSessionManager.prepare", e);
        }
        return componentListener;
    }

    /**
     * Polls on a Handler bound to the calling thread every 250 ms. Once release nulls the player,
     * the next tick zeroes the cached values and stops rescheduling.
     */
    private void startPositionUpdates() {
        Log.i("ExoMediaPlayer", "runnable for currentPosition");
        positionHandler = new Handler();
        positionRunnable = new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    currentPosition = 0;
                    playWhenReady = false;
                    // Stop polling once the player has been released
                    positionHandler.removeCallbacks(this);
                    return;
                } else {
                    currentPosition = player.getCurrentPosition();
                    playWhenReady = player.O();
                }
                positionHandler.postDelayed(this, 250);
            }
        };
        positionHandler.postDelayed(positionRunnable, 250);
    }

    /**
     * commit() writes synchronously, so the flag is stored before later createMediaDrm calls or
     * new instances read it.
     */
    private void forceL3Mode() {
        forceL3 = true;
        context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("FORCE_L3_SHARED", forceL3).commit();
    }

    private boolean isTelecableSagemcom() {
        return Build.MODEL.equals("Telecable ATV") && Build.MANUFACTURER.equals("Sagemcom");
    }

    /**
     * Returns 0 before the player exists or after release.
     */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * Uses the enum ordinal as the renderer index, so renderer positions must follow the enum's
     * declaration order. Any other type yields -1.
     */
    protected int getRendererIndex(ExoMedia.RendererType rendererType) {
        switch (rendererType) {
            case AUDIO:
            case VIDEO:
            case CLOSED_CAPTION:
            case METADATA:
                return rendererType.ordinal();
            default:
                return -1;
        }
    }

    /**
     * Player.d_2 callbacks that need no handling here pass this listener and their arguments to
     * x2_2's static helpers.
     */
    @Override
    public void C(Player.b_2 events) {
        x2_2.b(this, events);
    }

    public boolean getPlayWhenReady() {
        if (player == null) {
            return false;
        }
        return player.O();
    }

    /**
     * Acts only when fastChannelEnabled is set, the player is playing and a manifest is present.
     * An HLS playlist of type i_2 has its c value passed, with metadataListener, to the tracker
     * that prepare creates; before the first prepare the tracker is null and nothing happens.
     */
    @Override
    public void D(r3_2 timeline, int reason) {
        if (fastChannelEnabled) {
            Log.d("ExoMediaPlayer", "EXT35 ************************************************** onTimelineChanged reason " + reason);
            Object manifest = player.y();

            if (manifest == null || !player.isPlaying()) {
                return;
            }

            if (manifest instanceof com.google.android.exoplayer2.source.hls.i_2) {
                if (hlsTimestampTracker != null) {
                    com.google.android.exoplayer2.source.hls.i_2 hlsMediaPlaylist = (com.google.android.exoplayer2.source.hls.i_2) manifest;
                    hlsTimestampTracker.h(hlsMediaPlaylist.c, metadataListener);
                    return;
                }
            }
            Log.d("ExoMediaPlayer", "EXT35 is no hls format");
        } else {
            Log.d("ExoMediaPlayer", "fastChannel is not reading purposelly");
        }
    }

    /**
     * Reports 1, the same value as an idle player, when no player exists.
     */
    public int getPlaybackState() {
        return player != null ? player.k() : 1;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    @Override
    public void F(int playbackState) {
        updatePlaybackState();
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    @Override
    public void H(s_2 trackSelectionParameters) {
        x2_2.e(this, trackSelectionParameters);
    }

    /**
     * Only the first call builds the data source factory and the player. Later calls re-prepare
     * with a new DRM manager. The stored surface is applied again because setVideoSurface only
     * stores it while no player exists.
     */
    public void setDataSource(Uri uri) {
        sourceUri = uri;
        if (player == null) {
            dataSourceFactory = createDataSourceFactory(false);
            initAllPlayer();
        } else {
            reprepare();
        }
        if (player != null) {
            player.f(surface);
        }
    }

    @Override
    public void J(i2_2 playbackParameters) {
        x2_2.l(this, playbackParameters);
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void K(boolean isLoading) {
    }

    @Override
    public void M(int trackType, boolean isSelected) {
        x2_2.f(this, trackType, isSelected);
    }

    @Override
    public void O() {
        x2_2.w(this);
    }

    /**
     * Does nothing until a media source and a player both exist and no prepare is pending. The
     * state history is reset to all idle so that old states cannot complete a pending pattern.
     * stopped is cleared so stopPlayback works again, and each prepare gets a new HLS timestamp
     * tracker.
     */
    public void prepare() {
        if (!preparing && mediaSource != null && player != null) {
            if (!renderers.isEmpty() && player != null) {
                player.stop();
            }
            stateHistory.clear();

            if (audioFocusManager != null) {
                // Focus is evaluated before the source is set so playWhenReady reflects whether
                // focus allows playing.
                int focusState = audioFocusManager.p(getPlayWhenReady(), getPlaybackState());
                updateAudioFocus(getPlayWhenReady(), focusState);
            }
            if (player != null) {
                player.b(mediaSource);
                player.l();
            }
            preparing = true;
            stopped.set(false);

            Log.i("ExoMediaPlayer", "prepare");
            hlsTimestampTracker = new t_2();
        }
    }

    public void removeEventListener(q7.b_2 listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

    @Override
    public void Q(com.google.android.exoplayer2.trackselection.i_2 trackSelections) {
        x2_2.D(this, trackSelections);
    }

    @Override
    public void R(int width, int height) {
        x2_2.B(this, width, height);
    }

    @Override
    public void S(PlaybackException exception) {
        x2_2.s(this, exception);
    }

    /**
     * Restarts only from state 1 or 4 by seeking to 0, playing when ready and forcing a fresh
     * prepare. Any other state returns false unchanged.
     */
    public boolean restartPlayback() {
        int playbackState = getPlaybackState();
        if (playbackState == 1 || playbackState == 4) {
            seekTo(0);
            setPlayWhenReady(true);
            resetPreparing();
            prepare();
            return true;
        }
        return false;
    }

    @Override
    public void T(int repeatMode) {
        x2_2.u(this, repeatMode);
    }

    @Override
    public void U(w3_2 mediaMetadata) {
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
        // Pushes the pseudo-state 100 with the newest entry's ready flag, even without a player,
        // so updatePlaybackState can recognise seek-then-ready sequences.
        stateHistory.push(stateHistory.hasPendingFlag(), 100);
    }

    @Override
    public void V(boolean shuffleModeEnabled) {
    }

    /**
     * Scales the requested volume by audioFocusManager.g(); for example, 0.8 with a factor of 0.2
     * gives 0.16. setVolume, by contrast, passes the unscaled value.
     */
    protected void applyVolume() {
        float scaledVolume = volume;
        if (audioFocusManager != null) {
            scaledVolume *= audioFocusManager.g();
        }

        if (player != null) {
            player.setVolume(scaledVolume);
        }
    }

    @Override
    public void X() {
        x2_2.y(this);
    }

    public void setFastChannelEnabled(boolean fastChannelEnabled) {
        this.fastChannelEnabled = fastChannelEnabled;
    }

    /**
     * Error 1002, logged as behind the live window, is handled by calling q() then l() on the
     * player, and listeners hear of it only if that throws. An HTTP 491 response is forwarded once
     * until drmErrorReported is cleared. Every other error is forwarded.
     */
    @Override
    public void Y(PlaybackException error) {
        x2_2.r(this, error);
        if (error.errorCode == 1002) {
            Log.e("ExoMediaPlayer", "onPlayerError BehindLiveWindowException");
            try {
                player.q();
                player.l();
            } catch (Exception e) {
                notifyError(error);
            }
        } else if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException && error.getCause() != null
                && ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode == 491) {
            if (!drmErrorReported) {
                notifyError(error);
                drmErrorReported = true;
            }
        } else {
            notifyError(error);
        }
    }

    /**
     * When handleAudioFocus is false the focus manager's attributes are cleared with null, and the
     * play decision is recomputed either way.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (player != null) {
            player.setAudioAttributes(audioAttributes, handleAudioFocus);
        }

        if (audioFocusManager != null) {
            audioFocusManager.m(!handleAudioFocus ? null : audioAttributes);
            int focusState = audioFocusManager.p(getPlayWhenReady(), getPlaybackState());
            updateAudioFocus(getPlayWhenReady(), focusState);
        }
    }

    public void setBitrateListener(BitrateListener bitrateListener) {
        this.bitrateListener = bitrateListener;
    }

    @Override
    public void a(boolean shuffleModeEnabled) {
        x2_2.A(this, shuffleModeEnabled);
    }

    @Override
    public void a0(float audioVolume) {
        x2_2.G(this, audioVolume);
    }

    @Override
    public void b0(Player player, Player.c_2 events) {
        x2_2.g(this, player, events);
    }

    /**
     * A non-null listener starts the repeater at once; null stops it.
     */
    public void setBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
        updateBufferRepeater(listener != null);
    }

    public void setCuesListener(q7.a_2 listener) {
        this.cuesListener = listener;
    }

    public void setErrorListener(InternalErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void e(a0_2 videoSize) {
        x2_2.F(this, videoSize);
    }

    @Override
    public void e0(boolean playWhenReady, int playbackState) {
        x2_2.t(this, playWhenReady, playbackState);
    }

    public void setLicenseUrl(String url) {
        licenseUrl = url;
    }

    @Override
    public void f0(AudioAttributes audioAttributes) {
        x2_2.a(this, audioAttributes);
    }

    /**
     * Returns this for chaining. Call it before the first setDataSource, since the cap is applied
     * only during player setup.
     */
    public ExoMediaPlayer setMaxVideoHeight(int maxVideoHeight) {
        this.maxVideoHeight = maxVideoHeight;
        return this;
    }

    @Override
    public void g0(d2_2 mediaItem, int reason) {
        x2_2.k(this, mediaItem, reason);
    }

    /**
     * Attaches the DRM listener to the new source and remembers it, then clears the preparing flag
     * so prepare reruns. A null source leaves prepare with nothing to do.
     */
    public void setMediaSource(MediaSource source) {
        this.mediaSource = source;
        if (source != null) {
            source.m(mainHandler, drmEventListener);
            drmListenedSource = source;
        }
        preparing = false;
        prepare();
    }

    @Override
    public void i0(boolean playWhenReady, int reason) {
        updatePlaybackState();
    }

    public void setMetadataListener(MetadataListener metadataListener) {
        this.metadataListener = metadataListener;
    }

    /**
     * Writes the shared static field, so it affects every instance's next DRM manager and
     * configuration.
     */
    public void setDrmInitData(byte[] drmInitData) {
        this.drmInitData = drmInitData;
    }

    public void addEventListener(q7.b_2 listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    /**
     * Besides the player's x(), the wake lock follows the requested state.
     */
    public void setPlayWhenReady(boolean autoPlay) {
        if (player != null) {
            player.x(autoPlay);
        }
        updateWakeLock(autoPlay);
    }

    /**
     * The surface is released and dropped here before the player's X() is called.
     */
    public void clearVideoSurface() {
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
        if (player != null) {
            player.X();
        }
    }

    /**
     * The second constructor argument is fixed at 1f. Returns true whether or not a player exists.
     */
    public boolean setPlaybackSpeed(float speed) {
        v2_2 speedParams = new v2_2(speed, 1f);
        if (player != null) {
            player.e(speedParams);
        }
        return true;
    }

    /**
     * The user agent is derived from the context and a fixed app name; bandwidthMeter may be null,
     * as createDataSourceFactory(false) passes.
     */
    public com.google.android.exoplayer2.upstream.j_2 buildHttpDataSourceFactory(x_2 bandwidthMeter) {
        String userAgent = s0_2.n0(context, "SamplePlayerApp");
        return new com.google.android.exoplayer2.upstream.f_2.b_2().d(userAgent).c(bandwidthMeter);
    }

    /**
     * A negative value means no limit (Integer.MAX_VALUE). trackSelector is created only in
     * initAllPlayer, so this needs setDataSource to have run.
     */
    public void setMaxVideoBitrate(int bitsPerSecond) {
        DefaultTrackSelector.d_2 selectionParameters = trackSelector.b().a()
                .C0(bitsPerSecond < 0 ? Integer.MAX_VALUE : bitsPerSecond)
                .A();
        trackSelector.j(selectionParameters);
    }

    @Override
    public void n(v2_2 playbackParameters) {
    }

    /**
     * The first argument is unused. Non-positive sizes fall back to 1920 by 1080; for example, (0,
     * 0, 720) caps at 1920 by 720.
     */
    public void setMaxVideoSize(int ignored, int width, int height) {
        DefaultTrackSelector.d_2 selectionParameters = trackSelector.b().a()
                .D0(width <= 0 ? 1920 : width, height <= 0 ? 1080 : height)
                .A();
        trackSelector.j(selectionParameters);
    }

    @Override
    public void o(com.google.android.exoplayer2.text.f_2 cueGroup) {
        x2_2.c(this, cueGroup);
    }

    @Override
    public void o0(boolean playing) {
        x2_2.i(this, playing);
    }

    public void selectTrack(ExoMedia.RendererType type, int trackIndex) {
        overrideTrack(trackIndex, getRendererIndex(type));
    }

    @Override
    public void onCues(List cues) {
        x2_2.d(this, cues);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        x2_2.m(this, metadata);
    }

    /**
     * For captions, an empty language only disables output, which makes ComponentListener.o send
     * empty cue lists; the selector is untouched. For audio, a null language clears
     * audioRendererSelected but keeps the last language, initially "es". Other types are ignored.
     */
    public void setPreferredLanguage(ExoMedia.RendererType rendererType, String language) {
        if (rendererType == ExoMedia.RendererType.CLOSED_CAPTION) {
            if (TextUtils.isEmpty(language)) {
                closedCaptionsEnabled = false;
            } else {
                DefaultTrackSelector.d_2 selectionParameters = trackSelector.b().a()
                        .H0(language)
                        .A();
                trackSelector.j(selectionParameters);
                closedCaptionsEnabled = true;
            }
        } else if (rendererType == ExoMedia.RendererType.AUDIO) {
            audioRendererSelected = true;
            if (language != null) {
                DefaultTrackSelector.d_2 selectionParameters = trackSelector.b().a()
                        .F0(language)
                        .A();
                trackSelector.j(selectionParameters);
            } else {
                audioRendererSelected = false;
            }
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.f(surface);
        }
    }

    public void setVideoUri(Uri uri) {
        sourceUri = uri;
        // Uses whatever DRM manager and configuration exist now, so after setDataSource a call
        // here picks up the manager rebuilt by reprepare. A null uri yields a null source.
        MediaSource MediaSource = uri != null ? mediaSourceProvider.c(context, mainHandler, uri, bandwidthMeter, drmSessionManager, drmConfiguration) : null;
        setMediaSource(MediaSource);
    }

    /**
     * Abandons focus, stops buffer updates and drops all listeners before releasing the player.
     * The position poll notices the null player on its next tick. preparing and stopped are not
     * reset here.
     */
    public void release() {
        if (audioFocusManager != null) {
            audioFocusManager.i();
        }

        updateBufferRepeater(false);
        eventListeners.clear();

        if (surface != null) {
            surface.release();
        }
        surface = null;

        if (player != null) {
            player.release();
            player = null;
        }

        updateWakeLock(false);
        sourceUri = null;
    }

    @Override
    public void s(int repeatMode) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void resetPreparing() {
        preparing = false;
    }

    /**
     * No-op when no wake lock is set; an acquire uses a 1000 ms timeout.
     */
    protected void updateWakeLock(boolean acquire) {
        if (wakeLock == null) {
            return;
        }
        if (acquire && !wakeLock.isHeld()) {
            wakeLock.acquire(1000);
        } else if (!acquire && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds the license callback from the shared URL and dataSourceFactory, then the DRM
     * configuration; a failure there is logged and the previous configuration is kept. The manager
     * uses createMediaDrm to obtain MediaDrm instances. When init data exists it is passed to the
     * manager's F() with 0. Any exception yields null.
     */
    protected v_2 createDrmSessionManager() {
        Log.e("ExoMediaPlayer", "generateDrmSessionManager");
        drmCallback = new i0_2(licenseUrl, dataSourceFactory);
        try {

            drmConfiguration = new d2_2.f_2.a_2(l_2.d)
                    .k(licenseUrl)
                    .j(drmInitData)
                    .i();

        } catch (Exception e) {
            Log.e("ExoMediaPlayer", "Unable to create a DrmSessionManager due to an exception", e);
        }

        try {
            DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.b_2()
                    .e(l_2.d, this::createMediaDrm)
                    .a(drmCallback);

            // Registers the DRM listener on a source set before this manager was built, skipping
            // one that already has it.
            if (mediaSource != null && mediaSource != drmListenedSource) {
                mediaSource.m(mainHandler, drmEventListener);
                drmListenedSource = mediaSource;
            }
            if (drmInitData != null) {
                drmSessionManager.F(0, drmInitData);
            }
            return drmSessionManager;
        } catch (Exception e) {
            Log.e("ExoMediaPlayer", "Unable to create a DrmSessionManager due to an exception", e);
        }
        return null;
    }

    /**
     * getAndSet makes repeated calls no-ops until prepare clears the flag.
     */
    public void stopPlayback() {
        if (!stopped.getAndSet(true)) {
            if (player != null) {
                player.x(false);
                player.stop();
            }
            if (audioFocusManager != null) {
                audioFocusManager.i();
            }
        }
    }

    /**
     * Returns null while idle and an empty map without mapped track info. A type is included only
     * when its index is below the mapped renderer count d().
     */
    public Map<ExoMedia.RendererType, d1_2> getRendererTracks() {
        if (getPlaybackState() == 1) {
            return null;
        }
        Map<ExoMedia.RendererType, d1_2> rendererTracks = new ArrayMap<>();
        com.google.android.exoplayer2.trackselection.h_2.a_2 trackInfo = trackSelector.l();
        if (trackInfo == null) {
            return rendererTracks;
        }
        ExoMedia.RendererType[] rendererTypes = {ExoMedia.RendererType.AUDIO, ExoMedia.RendererType.VIDEO, ExoMedia.RendererType.CLOSED_CAPTION, ExoMedia.RendererType.METADATA};
        for (ExoMedia.RendererType rendererType : rendererTypes) {
            int rendererIndex = getRendererIndex(rendererType);
            if (trackInfo.d() > rendererIndex) {
                rendererTracks.put(rendererType, trackInfo.f(rendererIndex));
            }
        }
        return rendererTracks;
    }

    /**
     * Plays only when requested and the focus state is not -1; for example, (true, -1) pauses
     * through x(false).
     */
    protected void updateAudioFocus(boolean playWhenReady, int state) {
        boolean playAudio = playWhenReady && state != -1;
        if (player != null) {
            player.x(playAudio);
        }
    }

    public DefaultBandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    @Override
    public void x(Player.e_2 oldPosition, Player.e_2 newPosition, int reason) {
        x2_2.v(this, oldPosition, newPosition, reason);
    }

    public int getBufferedPercentage() {
        return player == null ? 0 : player.o();
    }

    @Override
    public void y(int state) {
        x2_2.q(this, state);
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void z(boolean isLooping) {
        x2_2.j(this, isLooping);
    }

    public d2_2.f_2 getDrmConfiguration() {
        return drmConfiguration;
    }

    /**
     * Holds the four latest encoded states, oldest first, all starting at 1. The top four bits
     * carry the ready flag and the low bits the state or the seek marker 100.
     */
    protected static class StateHistory {
        private int[] states = {1, 1, 1, 1};

        public int getLatest() {
            return states[3];
        }

        public int encode(boolean isPlaying, int state) {
            // For example, (true, 2) encodes as 0xF0000002 and (false, 100) as 100.
            return (isPlaying ? 0xF0000000 : 0) | state;
        }

        public boolean hasPendingFlag() {
            return (states[3] & 0xF0000000) != 0;
        }

        /**
         * Aligns the pattern with the newest entries: a three-value pattern is compared with
         * entries 1 to 3. With ignorePendingFlag the top four bits are masked off on both sides.
         */
        public boolean matches(int[] stateHistory, boolean ignorePendingFlag) {
            boolean same = true;
            int offsetLocal = states.length - stateHistory.length;
            int bitMask = ignorePendingFlag ? 0x0FFFFFFF : 0xFFFFFFFF;

            for (int i = offsetLocal; i < states.length; i++) {
                same &= (states[i] & bitMask) == (stateHistory[i - offsetLocal] & bitMask);
            }

            return same;
        }

        public void clear() {
            for (int i = 0; i < states.length; i++) {
                states[i] = 1;
            }
        }

        /**
         * Ignores a value equal to the newest entry and otherwise shifts the window left, dropping
         * the oldest.
         */
        public void push(boolean isPlaying, int state) {
            int encodedState = encode(isPlaying, state);
            if (states[3] == encodedState) {
                return;
            }

            states[0] = states[1];
            states[1] = states[2];
            states[2] = states[3];
            states[3] = encodedState;
        }
    }

    protected class ComponentListener implements y_2, com.google.android.exoplayer2.audio.q_2, com.google.android.exoplayer2.text.p_2, com.google.android.exoplayer2.metadata.e_2, com.google.android.exoplayer2.f_2.b_2 {

        @Override
        public void A(Format format) {
            x9.n_2.d(this, format);
        }

        @Override
        public void C(float audioVolume) {
            applyVolume();
        }

        /**
         * A change to -1 also tells each listener through g(), after the play decision is updated.
         */
        @Override
        public void D(int focusChange) {
            updateAudioFocus(getPlayWhenReady(), focusChange);
            if (focusChange == -1) {
                for (q7.b_2 listener : eventListeners) {
                    listener.g();
                }
            }
        }

        @Override
        public void E(Format format) {
            com.google.android.exoplayer2.audio.f_2.c(this, format);
        }

        @Override
        public void a(boolean skipSilenceEnabled) {
            com.google.android.exoplayer2.audio.f_2.f(this, skipSilenceEnabled);
        }

        @Override
        public void b(Exception audioCodecError) {
            com.google.android.exoplayer2.audio.f_2.e(this, audioCodecError);
        }

        @Override
        public void c(String decoderName) {
            x9.n_2.b(this, decoderName);
        }

        @Override
        public void d(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        /**
         * Forwards the a, c, d and e fields of the video size to each listener's c().
         */
        @Override
        public void e(a0_2 videoSize) {
            for (q7.b_2 listener : eventListeners) {
                listener.c(videoSize.a, videoSize.c, videoSize.d, videoSize.e);
            }
        }

        /**
         * f reports the format with true and g reports it with false, so a bitrate listener can
         * tell the two callbacks apart.
         */
        @Override
        public void f(Format format, s8.g_2 decoderReuseEvaluation) {
            if (bitrateListener != null) {
                bitrateListener.onFormat(format, true);
            }
        }

        @Override
        public void g(Format format, s8.g_2 decoderReuseEvaluation) {
            if (bitrateListener != null) {
                bitrateListener.onFormat(format, false);
            }
        }

        @Override
        public void h(String decoderName) {
            com.google.android.exoplayer2.audio.f_2.b(this, decoderName);
        }

        @Override
        public void i(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void j(s8.e_2 counters) {
        }

        @Override
        public void k(s8.e_2 counters) {
        }

        @Override
        public void l(long bufferSize) {
            com.google.android.exoplayer2.audio.f_2.d(this, bufferSize);
        }

        @Override
        public void m(Exception videoCodecError) {
            x9.n_2.a(this, videoCodecError);
        }

        /**
         * Captions disabled through setPreferredLanguage still reach the listener, but as an empty
         * list.
         */
        @Override
        public void o(com.google.android.exoplayer2.text.f_2 cues) {
            if (cuesListener != null) {
                if (closedCaptionsEnabled) {
                    cuesListener.onCues(cues.a);
                } else {
                    cuesListener.onCues(Collections.emptyList());
                }
            }

        }

        @Override
        public void onCues(List cues) {
            com.google.android.exoplayer2.text.o_2.a(this, cues);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Log.i("ExoMediaPlayer", "metadata " + metadata.toString());
            if (metadataListener != null) {
                metadataListener.onMetadata(metadata);
            }
        }

        @Override
        public void p(int windowIndex, long elapsedRealtimeMs) {
        }

        @Override
        public void q(s8.e_2 counters) {
        }

        @Override
        public void r(Object output, long renderTimeMs) {
        }

        @Override
        public void t(Exception audioSinkUnderrunException) {
            com.google.android.exoplayer2.audio.f_2.a(this, audioSinkUnderrunException);
        }

        /**
         * Resets audioDecoderState to 0 whenever this callback fires.
         */
        @Override
        public void u(s8.e_2 counters) {
            audioDecoderState = 0;
        }

        @Override
        public void v(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            if (errorListener != null) {
                errorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }
        }

        @Override
        public void w(long droppedFrames, int elapsedMs) {
            x9.n_2.c(this, droppedFrames, elapsedMs);
        }

    }

    /**
     * Called by bufferRepeater; reports 0 once the player is released.
     */
    protected class RepeatListener implements Repeater.b_2 {
        @Override
        public void onRepeat() {
            if (bufferUpdateListener != null) {
                bufferUpdateListener.onBufferingUpdate(getBufferedPercentage());
            }
        }
    }

    protected class DrmListener implements com.google.android.exoplayer2.drm.t_2 {

        @Override
        public void N(int windowIndex, MediaSource.b_2 mediaPeriodId) {
            com.google.android.exoplayer2.drm.m_2.b(this, windowIndex, mediaPeriodId);
        }

        @Override
        public void P(int windowIndex, MediaSource.b_2 mediaPeriodId) {
            com.google.android.exoplayer2.drm.m_2.d(this, windowIndex, mediaPeriodId);
        }

        /**
         * Outside the forced-L3 mode, an error whose top stack frame is provideKeyResponse, or
         * whose message is exactly "Response code: 500", switches future MediaDrm instances to L3
         * and persists that choice. Because && binds tighter than ||, the message check alone is
         * enough. The error is forwarded to errorListener in every case.
         */
        @Override
        public void Z(int windowIndex, MediaSource.b_2 mediaPeriodId, Exception exception) {
            Log.e("InternalErrorListener", "onDrmSessionManagerError ExoMediaPlayer");
            boolean servicePreCertificateError = false;
            if (forceL3) {
                servicePreCertificateError = false;
            } else if (exception.getStackTrace()[0] != null && "provideKeyResponse".equals(exception.getStackTrace()[0].getMethodName())
                    || "Response code: 500".equals(exception.getMessage())) {

                Log.e("InternalErrorListener", "onDrmSessionManagerError message " + exception.getMessage());
                servicePreCertificateError = true;
            }
            if (servicePreCertificateError) {
                forceL3Mode();
            }
            if (errorListener != null) {
                errorListener.onDrmSessionManagerError(exception);
            }
        }

        @Override
        public void h0(int windowIndex, MediaSource.b_2 mediaPeriodId) {
            com.google.android.exoplayer2.drm.m_2.a(this, windowIndex, mediaPeriodId);
        }

        @Override
        public void k0(int windowIndex, MediaSource.b_2 mediaPeriodId, int state) {
            com.google.android.exoplayer2.drm.m_2.e(this, windowIndex, mediaPeriodId, state);
        }

        @Override
        public void l0(int windowIndex, MediaSource.b_2 mediaPeriodId) {
            com.google.android.exoplayer2.drm.m_2.f(this, windowIndex, mediaPeriodId);
        }

        @Override
        public void n0(int windowIndex, MediaSource.b_2 mediaPeriodId) {
            com.google.android.exoplayer2.drm.m_2.c(this, windowIndex, mediaPeriodId);
        }
    }
}
