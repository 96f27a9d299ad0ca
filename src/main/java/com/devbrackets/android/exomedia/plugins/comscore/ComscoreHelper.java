/*
 * Keeps a single process-wide comScore StreamingAnalytics session in static state, along with the
 * ad and content label maps, and turns player events into calls on that session. Callers first
 * store labels through setContentMetadata or setAdMetadata. notifyPlay then takes the ad path when
 * an ad is playing and ad labels exist, and the content path otherwise. Each path builds comScore
 * metadata from the stored maps and the live flag, then sends play. Starting an ad ends the
 * content and drops the content labels when they are held. resetStreamingTag drops the session,
 * and the next play path creates a fresh one.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

import android.util.Log;

import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

import java.util.HashMap;

public final class ComscoreHelper {

    /**
     * Null until initStreamingTag runs and again after resetStreamingTag. The buffer, seek, end
     * and stop methods do nothing while it is null, but the play paths create it on demand.
     */
    private static StreamingAnalytics analytics;
    /**
     * Custom labels passed to comScore. The ad paths set them to null, so content plays are
     * skipped until new labels are stored.
     */
    public static HashMap<String, String> contentMetadata;
    public static HashMap<String, String> adMetadata;
    public static int adType;
    /**
     * Content media type code. Zero makes every play path fall back to 113 when live and 112
     * otherwise.
     */
    public static int contentType;
    /**
     * Set by setLive. It forces ad code 221, picks the live content fallback and makes audio
     * content report a zero length.
     */
    private static boolean live;
    /**
     * True once notifyStop has sent a pause, and false again after a play path or initStreamingTag
     * runs. This means repeated stops send only one pause.
     */
    private static boolean paused;
    /** Set once the content's end was sent; a replay clears it. */
    private static boolean completed;

    private ComscoreHelper() { }

    // A zero ad type keeps the previously set one
    protected static void setAdMetadata(HashMap<String, String> ad, int adType) {
        Log.i("ComscoreHelper", "addCustomAdMetadata adType " + adType);
        // The labels are replaced even with null. With no ad labels, notifyPlay reports an ad
        // through the content path.
        adMetadata = ad;

        if (adType != 0) {
            ComscoreHelper.adType = adType;
        }
    }

    protected static void setContentMetadata(HashMap<String, String> content, int contentType) {
        Log.i("ComscoreHelper", "addCustomContentMetadata");

        contentMetadata = content;
        // Unlike setAdMetadata, a zero type is stored here, which makes the play paths use the
        // live-based fallback.
        ComscoreHelper.contentType = contentType;
        Log.i("ComscoreHelper", "addCustomContentMetadata contentMetadata value is " + contentMetadata);
    }

    public static boolean hasAnyMetadata() {
        return adMetadata != null || contentMetadata != null;
    }


    /**
     * Creates the analytics object only when none exists or force is true. It opens a new playback
     * session on every call, even when the existing object is reused.
     */
    public static void initStreamingTag(boolean force) {
        if (analytics == null || force) {
            Log.i("ComscoreHelper", "ComscorePlugin on initStreamingTag init");

            analytics = new StreamingAnalytics();
        }

        analytics.createPlaybackSession();

        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setBuffering(boolean start) {
        if (analytics != null) {
            if (start) {
                analytics.notifyBufferStart();
            } else {
                analytics.notifyBufferStop();
            }
        }
    }

    public static void notifyEnd() {
        if (analytics != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifyEnd");
            analytics.notifyEnd();
            // Recorded only when there was a session to notify.
            completed = true;
        }
    }

    public static boolean isCompleted() {
        return completed;
    }

    public static void setCompleted(boolean value) {
        completed = value;
    }

    public static void setSeekPosition(long position) {
        if (analytics != null) {
            // Reports the position playback restarts from after a seek. Nothing is sent without a
            // session.
            analytics.startFromPosition(position);
            Log.i("ComscoreHelper", "ComscorePlugin notifySeekEnded startFromPosition position: " + position);
        }
    }

    public static void notifySeekStart() {
        if (analytics != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifySeekStart");
            analytics.notifySeekStart();
        } else {
            Log.i("ComscoreHelper", "ComscorePlugin can not notifySeekStart streamingTag = null");
        }
    }


    /**
     * isAd alone is not enough: an ad without ad labels goes to the content path, and with no
     * content labels either, nothing is sent. The ad is always started as new, never as resuming.
     */
    public static void notifyPlay(boolean audioOnly, boolean isAd, String adPosition) {
        if (isAd && adMetadata != null) {
            notifyAdPlay(audioOnly, adPosition, false);
        } else {
            if (contentMetadata != null) {
                notifyContentPlay(audioOnly);
            } else {
                Log.i("ComscoreHelper", "could not play, no contentMetadata? " + contentMetadata);
            }
        }
    }

    /**
     * Maps the position string to a comScore ad code, e.g. "mid" gives 212 and any other unknown
     * string gives 200, but a live stream always yields 221. With isResuming set, the ad metadata
     * is not sent again, only play.
     */
    public static void notifyAdPlay(boolean isAudio, String adType, boolean isResuming) {
        if (analytics == null) {
            // Creates the session on demand, so an ad can be the first event reported.
            initStreamingTag(false);
        }

        // comScore ad type codes: 211 pre-roll, 212 mid-roll, 213 post-roll, 221 live, 200 other
        int adTypeNumber = 200;

        if (adType.equals("pre")) {
            adTypeNumber = 211;
        } else if (adType.equals("mid")) {
            adTypeNumber = 212;
        } else if (adType.equals("post")) {
            adTypeNumber = 213;
        }
        if (live) {
            adTypeNumber = 221;
        }
        Log.i("ComscoreHelper", "comscore playAd " + adTypeNumber);

        if(isAudio){
            playAudioAd(adTypeNumber, isResuming);
        } else {
            playVideoAd2(adTypeNumber, isResuming);
        }

        paused = false;
        Log.i("ComscoreHelper", "playAd " + adTypeNumber);
    }

    /**
     * The related content metadata is built from the current labels before they are set to null,
     * so this order must stay. Then the content is ended, the audio ad metadata is attached unless
     * resuming, and play is sent.
     */
    private static void playAudioAd(int adType, boolean isResuming) {
        Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + adType + "], isResuming = [" + isResuming + "]");
        if (analytics != null) {

            int contenTypeNumber = ComscoreHelper.contentType;
            if (contenTypeNumber == 0) {
                if (live) {
                    contenTypeNumber = 113;
                } else {
                    contenTypeNumber = 112;
                }
            }
            ContentMetadata contentMetadata1 = new ContentMetadata.Builder().mediaType(contenTypeNumber).customLabels(contentMetadata).classifyAsAudioStream(true).build();
            // When content labels are held, the content is ended before the ad starts. Nulling
            // them skips later content plays until setContentMetadata runs again.
            if (contentMetadata != null) {
                analytics.notifyEnd();
                contentMetadata = null;
            }
            // A resuming ad keeps the metadata already on the session and only sends play.
            if (!isResuming) {
                AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder().mediaType(adType).customLabels(adMetadata).classifyAsAudioStream(true).relatedContentMetadata(contentMetadata1).build();
                analytics.setMetadata(advertisementMetadata);
            }
            analytics.notifyPlay();
        }
    }

    /**
     * Sends audio content with a length: zero when live, otherwise parsed from the ns_st_cl label,
     * e.g. "120000" gives 120000. A missing label sends no length, and an unparsable one is logged
     * and skipped. The caller must ensure a session and content labels exist, as
     * playContentInternal does.
     */
    private static void playAudioContent2(int contentTypeNumber) {
        ContentMetadata.Builder contentBuilder = new ContentMetadata.Builder().mediaType(contentTypeNumber).customLabels(contentMetadata).classifyAsAudioStream(true);
        try {
            if (live) {
                contentBuilder.length(0L);
            } else {
                String lengthSTr = contentMetadata.get("ns_st_cl");
                if (lengthSTr != null) {
                    contentBuilder.length(Long.parseLong(lengthSTr));
                }
            }
        } catch (Exception ex) {
            Log.d("ComscoreHelper", "playAudioContent() length != Long");
        }
        analytics.setMetadata(contentBuilder.build());
        analytics.notifyPlay();
    }

    public static void notifyContentPlay(boolean isAudioContent) {

        playContentInternal(isAudioContent);
    }

    /**
     * Creates the session on demand and resolves the content type with the same fallback as the ad
     * paths. Audio content is sent with a length and video without one. The paused latch is
     * cleared only when something was sent.
     */
    private static void playContentInternal(boolean isAudioContent) {
        if (analytics == null) {
            initStreamingTag(false);
        }
        if (contentMetadata != null) {
            int contentTypeNumber = ComscoreHelper.contentType;
            if (contentTypeNumber == 0) {
                if (live) {
                    contentTypeNumber = 113;
                } else {
                    contentTypeNumber = 112;
                }
            }

            if (isAudioContent) {
                playAudioContent2(contentTypeNumber);
            } else {
                playContentWithoutLength(contentTypeNumber);
            }
            Log.i("ComscoreHelper", "playContent sent");
            paused = false;
        } else {
            Log.i("ComscoreHelper", "playContent NOT called play, caused contentMetadata is null");
        }
    }


    /**
     * Resumes reporting after a seek by sending play on the existing session. It is skipped while
     * content labels are absent, for example after an ad has dropped them.
     */
    public static void notifySeekEnd() {

        Log.d("ComscoreHelper", "playJustVideoContent() called");
        if (analytics != null && contentMetadata != null) {
            analytics.notifyPlay();
            paused = false;
        }
    }

    /**
     * Same order of steps as playAudioAd, but the related content is marked as not audio and the
     * ad carries no audio classification.
     */
    private static void playVideoAd2(int adType, boolean isResuming) {
        Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + adType + "], isResuming = [" + isResuming + "]");
        if (analytics != null) {

            int contenTypeNumber = ComscoreHelper.contentType;
            if (contenTypeNumber == 0) {
                if (live) {
                    contenTypeNumber = 113;
                } else {
                    contenTypeNumber = 112;
                }
            }
            ContentMetadata contentMetadata1 = new ContentMetadata.Builder().mediaType(contenTypeNumber).customLabels(contentMetadata).classifyAsAudioStream(false).build();
            if (contentMetadata != null) {
                analytics.notifyEnd();
                contentMetadata = null;
            }
            if (!isResuming) {
                AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder().mediaType(adType).customLabels(adMetadata).relatedContentMetadata(contentMetadata1).build();
                analytics.setMetadata(advertisementMetadata);
            }
            analytics.notifyPlay();
        }
    }

    /**
     * Video content is sent without a length, unlike the audio path.
     */
    private static void playContentWithoutLength(int contentTypeNumber) {
        ContentMetadata contentMetadata2 = new ContentMetadata.Builder().mediaType(contentTypeNumber).customLabels(contentMetadata).build();
        analytics.setMetadata(contentMetadata2);
        analytics.notifyPlay();
    }


    /**
     * Drops the session and all labels and zeroes the content type. The live, paused and completed
     * flags and the ad type keep their values.
     */
    public static void resetStreamingTag() {
        Log.i("ComscoreHelper", "ComscorePlugin removeStreamingTag");

        contentMetadata = null;
        adMetadata = null;
        contentType = 0;
        analytics = null;
    }

    public static void setLive(boolean value) {
        live = value;
    }

    /**
     * Reports a stop as a comScore pause, at most once until a play path clears the paused latch.
     */
    public static void notifyStop() {
        if (analytics == null) {
            Log.i("ComscoreHelper", "stop could not call because streamingTag is null");
        } else {
            if (!paused) {
                Log.i("ComscoreHelper", "stop streamingTag notifyPause ok");

                analytics.notifyPause();
                paused = true;
            }
        }
    }
}
