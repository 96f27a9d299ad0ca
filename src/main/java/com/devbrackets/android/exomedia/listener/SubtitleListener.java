package com.devbrackets.android.exomedia.listener;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * A listener utilized to send notification when subtitles are added
 * to the render queue
 */
public interface SubtitleListener {
    /**
     * Called with the cues of each subtitle batch added to the render queue.
     */
    void onSubtitleCues(List<Cue> cues);
}
