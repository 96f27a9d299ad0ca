/*
 * Translates HeartbeatEvent notifications from a HeartbeatMonitor into calls on a MediaHeartbeat
 * tracker, and acts as that tracker's delegate for playhead and QoS queries. The constructor
 * registers this object with the monitor and builds the tracker with this object as its delegate.
 * From then on, each notifyObservers call on the monitor runs update, which reads the monitor's
 * current HeartbeatData to build the matching tracker call. Only the session start, ad break start
 * and ad start calls carry data objects; the others send bare events.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.util.Log;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.adobe.primetime.va.simple.MediaObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Turns HeartbeatEvent notifications from HeartbeatMonitor into MediaHeartbeat calls. As the
 * tracker's delegate, it also supplies playhead and QoS values.
 */
public class HeartbeatPlayerObserver implements Observer, MediaHeartbeat.MediaHeartbeatDelegate
{
	private static final String TAG = "[MediaSDKSample]::" + HeartbeatPlayerObserver.class.getSimpleName();
	private HeartbeatMonitor player;
	private MediaHeartbeat heartbeatTracker;


	public HeartbeatPlayerObserver(HeartbeatMonitor player, MediaHeartbeatConfig configuration)
	{
		// The monitor is checked before registering because every delegate query and every update
		// reads from it.
		if (player == null) {
			throw new IllegalArgumentException("Player reference cannot be null.");
		}

		this.player = player;
		this.player.addObserver(this);

		this.heartbeatTracker = new MediaHeartbeat(this, configuration);
	}

	@Override
	public MediaObject getQoSObject()
	{
		HeartbeatData data = player.getData();
		// The QoS values are length, playhead, play rate and stream position, in that order. They
		// are read fresh from the monitor each time the tracker asks.
		return MediaHeartbeat.createQoSObject(data.getLength(), data.getPlayhead(), data.getPlayRate(), data.getStreamPosition());
	}

	/**
	 * Swaps in a tracker built from the new configuration. java.util.Observable.addObserver
	 * ignores an observer that is already registered, so the observer is only added again if it
	 * had been removed.
	 */
	public void rebind(MediaHeartbeatConfig configuration)
	{
		this.player.addObserver(this);
		this.heartbeatTracker = new MediaHeartbeat(this, configuration);
	}

	@Override
	public Double getCurrentPlaybackTime()
	{
		// Casting before dividing keeps the fraction when turning milliseconds into seconds: 12500
		// becomes 12.5.
		return (double)player.getPlayheadPosition() / 1000;
	}

	@Override
	public void update(Observable observable, Object arg)
	{
		// arg must be a HeartbeatEvent. Any other type fails this cast, and a null fails at the
		// switch.
		HeartbeatEvent event = (HeartbeatEvent) arg;
		HeartbeatData data = player.getData();

		MediaObject metricsData;
		switch (event) {
			case VIDEO_LOAD:
				Log.d(TAG, "Heartbeat -- Session Start " + data.getVideoName());
				metricsData = MediaHeartbeat.createMediaObject(data.getVideoName(), data.getAssetId(), data.getDuration(),
						data.getStreamType(), data.getMediaType());
				metricsData.setValue("media_standard_content_metadata", data.getProps());
				Log.d(TAG, "Heartbeat -- Media Resumed = " + data.isAdvertising());
				// The resumed value is the advertising flag, which
				// PlaybackHeartbeatListener.setPlaybackState sets when the current item already
				// reports progress.
				metricsData.setValue("resumed", data.isAdvertising());
				heartbeatTracker.trackSessionStart(metricsData, data.getEvars());
				break;
			case VIDEO_UNLOAD:
				Log.d(TAG, "Heartbeat -- Session End " + data.getVideoName());
				heartbeatTracker.trackSessionEnd();
				break;
			case PLAY:
				Log.d(TAG, "Heartbeat -- Play.");
				heartbeatTracker.trackPlay();
				break;
			case PAUSE:
				Log.d(TAG, "Heartbeat -- Pause.");
				heartbeatTracker.trackPause();
				break;
			case SEEK_START:
				Log.d(TAG, "Heartbeat -- Seek started.");
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
				break;
			case SEEK_COMPLETE:
				Log.d(TAG, "Heartbeat -- Seek completed.");
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
				break;
			case BUFFER_START:
				Log.d(TAG, "Heartbeat -- Buffer started.");
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);
				break;
			case BUFFER_COMPLETE:
				Log.d(TAG, "Heartbeat -- Buffer completed.");
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);
				break;
			case AD_BREAK_START:
				Log.d(TAG, "Heartbeat -- AD Break Start " + data.getProgramId());
				metricsData = MediaHeartbeat.createAdBreakObject(data.getProgramId(), data.getSegmentNumber(), data.getFps());
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdBreakStart, metricsData, null);
				break;
			case AD_BREAK_COMPLETE:
				Log.d(TAG, "Heartbeat -- AD Break Complete " + data.getProgramId());
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null);
				// PlaybackHeartbeatListener.onAdClicked builds program ids as name plus "-roll".
				// After a mid-roll break, content playback continues, so play is tracked again;
				// other breaks get no extra call.
				if ("mid-roll".equalsIgnoreCase(data.getProgramId())) {
					heartbeatTracker.trackPlay();
				}
				break;
			case AD_START:
				Log.d(TAG, "Heartbeat -- Ad started.");
				metricsData = MediaHeartbeat.createAdObject(data.getProgramName(), data.getPlayerName(), data.getStartTime(), data.getBitrate());
				metricsData.setValue("media_standard_ad_metadata", null);
				// Segment number and start time go into the map from getEvars as evar141 and
				// evar142, each falling back to "1" when null. That map is then sent with the
				// AdStart event.
				String len1 = (data.getSegmentNumber() != null) ? data.getSegmentNumber().toString() : "1";
				data.getEvars().put("evar141", len1);
				String len2 = (data.getStartTime() != null) ? data.getStartTime().toString() : "1";
				data.getEvars().put("evar142", len2);
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdStart, metricsData, data.getEvars());
				break;
			case AD_COMPLETE:
				Log.d(TAG, "Heartbeat -- Ad completed.");
				heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdComplete, null, null);
				break;
			case COMPLETE:
				Log.d(TAG, "Heartbeat -- video completed.");
				heartbeatTracker.trackComplete();
				break;
			case AD_PAUSE:
				Log.d(TAG, "Heartbeat -- Ad pause");
				heartbeatTracker.trackPause();
				break;
			case AD_RESUME:
				Log.d(TAG, "Heartbeat -- Ad resume");
				heartbeatTracker.trackPlay();
				break;
			default:
				Log.d(TAG, "Heartbeat -- Unhandled player event: " + event.toString());
				break;
		}
	}
}
