/*
 * Tracks which quarter marks of a known duration playback has passed, and reports each mark at
 * most once through a callback.
 */
package app.player.analytics

class VideoSegmentUtil (totalTime: Long) {

    /**
     * Thresholds are truncated to whole units; for example, totalTime 200000 gives 50000, 100000
     * and 150000, and totalTime 0 makes any positive position report SEGMENT_75.
     */
    private val segment25Time = (0.25 * totalTime).toLong()
    private val segment50Time = (0.5 * totalTime).toLong()
    private val segment75Time = (0.75 * totalTime).toLong()

    private var segment25Reached: Boolean = false
    private var segment50Reached: Boolean = false
    private var segment75Reached: Boolean = false

    enum class VideoSegmentType{
        SEGMENT_25,
        SEGMENT_50,
        SEGMENT_75
    }

    // Reports only the furthest newly passed segment; earlier segments are marked as reached along with it
    fun checkSegments(currentTime: Long, onSegmentReached: (VideoSegmentType) -> Unit) {
        when {
            // The comparisons are strict, so a position equal to a threshold does not count; for
            // example, 120000 on a fresh 200000 tracker reports only SEGMENT_50.
            !segment75Reached && currentTime > segment75Time -> {
                segment75Reached = true
                segment50Reached = true
                segment25Reached = true
                onSegmentReached(VideoSegmentType.SEGMENT_75)
            }
            !segment50Reached && currentTime > segment50Time -> {
                segment50Reached = true
                segment25Reached = true
                onSegmentReached(VideoSegmentType.SEGMENT_50)
            }
            !segment25Reached && currentTime > segment25Time -> {
                segment25Reached = true
                onSegmentReached(VideoSegmentType.SEGMENT_25)
            }
        }
    }

}
