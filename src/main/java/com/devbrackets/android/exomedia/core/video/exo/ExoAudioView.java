/*
 * Makes a View that draws nothing act as a video view by passing nearly every playback, seek,
 * track, volume, cache and audio-attribute call to an ExoVideoDelegate. Every constructor builds
 * that delegate through setup, so all forwarding methods depend on setup having run first. Only
 * two values live in the view itself: the live flag and the VAST ad state. Scale, rotation,
 * quality, aspect-ratio and DRM calls have empty bodies, and the scale-type and surface-view
 * getters return null. The inner HolderCallback, once registered with a SurfaceHolder, hands
 * Surface creation and destruction to the delegate.
 */
package com.devbrackets.android.exomedia.core.video.exo;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.core.video.ResizingSurfaceView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.Map;

@TargetApi(16)
public class ExoAudioView extends View implements VideoViewApi {
    /**
     * Assigned in setup; every forwarding method dereferences it without a null check, so it must
     * be set before any of them runs.
     */
    protected ExoVideoDelegate delegate;
    /**
     * Kept only in this view: setLiveContent does not forward it to the delegate, so isLive
     * reports whatever the caller last set, false by default.
     */
    private boolean live;
    /**
     * Null until setPlayerVastAdPlaying is called; getPlayerVadAdState returns it unchanged.
     */
    protected PlayerVastAdState playerVastAdState;

    /**
     * Each constructor calls setup right after the View constructor, so the delegate exists before
     * any caller can reach the forwarding methods.
     */
    public ExoAudioView(Context context) {
        super(context);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @Override
    public void setVideoUri(Uri uri) {
        delegate.setVideoUri(uri);
    }

    /**
     * Hands a MediaSource built by the caller to the delegate along with the uri, instead of the
     * single-argument path.
     */
    public void setVideoUri(Uri uri, MediaSource mediaSource){
        delegate.setVideoUri(uri, mediaSource);
    }

    @Override
    public void setVideoRotation(int degrees, boolean applyToRenderer) {

    }

    @Override
    public void setLiveContent(boolean isLive){
        this.live = isLive;
    }

    public boolean isLive() {
        return this.live;
    }

    @Override
    public void setScaleType(ScaleType scaleType){

    }

    @Override
    public void setDownloadId(String downloadId){
        delegate.setDownloadId(downloadId);
    };

    @Override
    public void seekTo(long milliseconds) {
        delegate.seekTo(milliseconds);
    }

    @Override
    public boolean restart() {
        return delegate.restart();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public int getBufferedPercent() {
        return delegate.getBufferedPercent();
    }

    @Override
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return delegate.getAvailableTracks();
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        return delegate.setPlaybackSpeed(speed);
    }

    @Override
    public void setMaxQuality(int maxQuality){

    }

    @Override
    public boolean trackSelectionAvailable(){
        return delegate.trackSelectionAvailable();
    }

    @Override
    public ExoPlayer getExoPlayer() {
        return delegate.getExoPlayer();
    }

    /**
     * Always null here, so callers must handle a missing scale type.
     */
    public ScaleType getScaleType() {
        return null;
    }

    @Override
    public void setMeasureBasedOnAspectRatioEnabled(boolean measureBasedOnAspectRatioEnabled) {

    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public boolean setVolume(float volume) {
        return delegate.setVolume(volume);
    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        delegate.setListenerMux(listenerMux);
    }

    public DefaultBandwidthMeter getDefaultBandwidthMeter() {
        return delegate.getDefaultBandwidthMeter();
    }

    /**
     * Always null, since this view holds no ResizingSurfaceView; callers must check before use.
     */
    public ResizingSurfaceView getSurfaceVideoView() {
        return null;
    }

    public void onVideoSizeChanged(int width, int height){

    }

    public DefaultTrackSelector getTrackSelector() {
        return delegate.getDefaultTrackSelector();
    }

    @Override
    public void setTrack(int trackIndex) {
        delegate.setTrack(trackIndex);
    }

    @Override
    public void setTrack(ExoMedia.RendererType rendererType, int rendererTrackIndex) {
        delegate.setTrack(rendererType, rendererTrackIndex);
    }

    @Override
    public void setTrack(ExoMedia.RendererType rendererType, String groupId) {
        delegate.setTrack(rendererType, groupId);
    }

    @Override
    public void setTrack(int rendererIndex, int groupIndex, int trackIndex) {
        delegate.setTrack(rendererIndex, groupIndex, trackIndex);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void stopPlayback(boolean resetSurface) {
        // The resetSurface flag goes to the delegate unchanged.
        delegate.stopPlayback(resetSurface);
    }

    @Override
    public void suspend() {
        delegate.suspend();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void initCorePlayer(Uri uri) {
        delegate.initCorePlayer(uri);
    }

    @Override
    public void setAllowReadScte35(boolean allowReadScte35) {
        delegate.setAllowReadScte35(allowReadScte35);
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        delegate.setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    @Override
    public void setOffLineCacheDir(String cacheDir){
        delegate.setOffLineCacheDir(cacheDir);
    }

    @Override
    public void setPlayFromOffline(boolean playFromOffline){
        delegate.setPlayFromOffline(playFromOffline);
    }

    @Override
    public void setDrmLicense(byte[] drmLicense){}

    @Override
    public void setDrmProvider(String drmProvider){}

    /** Creates the playback delegate for this view. */
    protected void setup() {
        // Passes null as the second delegate argument. setup runs inside the constructors, so a
        // subclass override runs before that subclass's own fields are initialized, and it must
        // still assign delegate.
        delegate = new ExoVideoDelegate(getContext(), null);
    }

    /**
     * Handles creation and management of the Surface that
     * the video is displayed on.
     */
    protected class HolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Gives the delegate the new Surface as soon as the holder reports it created.
            delegate.onSurfaceReady(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The delegate is told first, while the Surface is still valid; releasing it before
            // this call would leave the delegate with an already released Surface.
            delegate.onSurfaceDestroyed();
            holder.getSurface().release();
        }

    }

    /**
     * Stores the state with no checks; getPlayerVadAdState later returns this same object.
     */
    public void setPlayerVastAdPlaying(PlayerVastAdState playerVastAdState) {
        this.playerVastAdState = playerVastAdState;
    }

    @Override
    public PlayerVastAdState getPlayerVadAdState() {
        return playerVastAdState;
    }
}
