/*
 * Listens for ExoPlayer metadata and turns in-band signals into ad-break, live-start and
 * program-change callbacks for subclasses. onMetadata takes the text of the first ID3 text frame
 * or signal entry; when it contains the marker, it strips the marker, Base64-decodes the rest and
 * parses it into an AdSignal. Only signals with a larger id than any seen before reach
 * dispatchEvent, which also suppresses a repeat of the current action. lastTimestamp and
 * currentType carry that state between calls.
 */
package app.metadata;

import android.text.TextUtils;
import android.util.Base64;

import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.data.AdSignal;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class ExoMetadataHandler implements MetadataListener {

    private long lastTimestamp = 0;
    private Gson gson = new Gson();
    private String currentType = "NONE";

    /**
     * The ad id serves as an ordering stamp starting from 0: ids 5, 5, 3, 7 give pass, fail, fail,
     * pass, and a null signal or an id of zero or below never passes.
     */
    private boolean isNewerEvent(AdSignal val) {
        if (val != null) {
            long timestamp = val.getAdId();
            if (timestamp > lastTimestamp) {
                lastTimestamp = timestamp;
                return true;
            }
        }
        return false;
    }

    private void dispatchEvent(AdSignal val) {
        // An empty action or the same action as last time is ignored, and unrecognized actions
        // change nothing.
        if (TextUtils.isEmpty(val.getAction()) || currentType.equals(val.getAction())) {
            return;
        }
        if (val.getAction().equals("TYPE_ADV")) {
            // An ad signal with zero duration leaves currentType unchanged, so a later one with a
            // duration can still fire.
            if (val.getTimeAds() != 0) {
                currentType = val.getAction();
                onAdBreak(val.getTimeAds());
            }
        } else if (val.getAction().equals("TYPE_LIVE")) {
            currentType = val.getAction();
            onLiveStart();
        } else if (val.getAction().equals("CHANGE_PROGRAM")) {
            if (currentType.equals(val.getAction())) {
                return;
            }
            currentType = val.getAction();
            onProgramChange(val.getSignal());
        }
    }

    /**
     * Returns null when the bytes are not valid URL-encoded JSON, and isNewerEvent then drops it.
     */
    private AdSignal decodeEvent(byte[] val) {
        AdSignal event = null;
        try {
            String message = new String(val, "UTF-8");
            event = gson.fromJson(URLDecoder.decode(message, "UTF-8"), AdSignal.class);
        } catch (UnsupportedEncodingException | JsonSyntaxException | IllegalArgumentException e) {
        }
        return event;
    }

    private String extractMetadataText(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry mde = metadata.get(i);
            // Only the first text frame or signal entry is used; later entries are never read.
            if (mde instanceof TextInformationFrame) {
                TextInformationFrame id3 = (TextInformationFrame) mde;
                // Prefers value and falls back to description only when value is empty and description is not.
                if (TextUtils.isEmpty(id3.value) && !TextUtils.isEmpty(id3.description))
                    return id3.description;
                else
                    return id3.value;
            } else if (mde instanceof com.google.android.exoplayer2.SignalMetadataEntry) {
                return mde.toString();
            }
        }
        return "";
    }

    @Override
    public void onMetadata(Metadata metadata) {
        if (metadata == null)
            return;
        String service = extractMetadataText(metadata);
        // Signals carry a marker prefix followed by a Base64-encoded, URL-encoded JSON payload
        if (service.contains("abracadabra")) {
            // replace removes every occurrence of the marker, not only a leading one.
            String data = service.replace("abracadabra", "");
            byte[] decoded;
            try {
                // Malformed Base64 throws IllegalArgumentException, caught below, so bad payloads
                // are dropped without a callback.
                decoded = Base64.decode(data, Base64.DEFAULT);
                if (decoded == null) return;
            } catch (Exception e) {
                return;
            }
            AdSignal val = decodeEvent(decoded);
            if (isNewerEvent(val)) {
                dispatchEvent(val);
            }
        }


    }

    protected abstract void onAdBreak(double duration);

    protected abstract void onProgramChange(String id);

    protected abstract void onLiveStart();
}
