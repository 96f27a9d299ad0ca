/*
 * Joins subtitle cue text into one newline-separated string, skipping null cues and cues whose
 * text is null or blank.
 */
package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.text.Cue

class CueParser {

    fun joinCues(cues: List<Cue?>?): String {
        val joinedCues = StringBuilder()
        cues?.filterNotNull()?.forEach { cue ->
            val trimmedCue = cue.text?.trim()

            if (!trimmedCue.isNullOrBlank()) {
                if (joinedCues.isNotEmpty()) {
                    joinedCues.append("\n")
                }

                // The untrimmed text is appended, so trimming only decides inclusion.
                joinedCues.append(cue.text)
            }
        }

        return joinedCues.toString()
    }
}
