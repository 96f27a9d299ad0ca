/*
 * Seeks in FLAC streams by binary search over byte positions. BinarySearchSeeker supplies the
 * probe positions, and SyncPositionFinder scans forward from each one for two consecutive frame
 * headers. It then compares their sample numbers with the target sample and reports whether the
 * target was found, lies further on, or lies earlier. streamInfo::getSampleNumber turns the
 * requested time into that target sample.
 */
package app.media.flac;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import java.io.IOException;

final class FlacSeeker extends BinarySearchSeeker {
    public FlacSeeker(FlacStreamMetadata streamInfo, int firstFramePosition, long streamLength, long inputLength) {
        // The search spans samples 0 to streamInfo.totalSamples and bytes streamLength to
        // inputLength. Once the byte range is narrower than max(6, minFrameSize), the search stops
        // narrowing.
        super(streamInfo::getSampleNumber, new SyncPositionFinder(streamInfo, firstFramePosition), streamInfo.getDurationUs(),
                0, streamInfo.totalSamples, streamLength, inputLength, streamInfo.getApproxBytesPerFrame(),
                Math.max(6, streamInfo.minFrameSize));
    }

    private static final class SyncPositionFinder implements BinarySearchSeeker.TimestampSeeker {

        /**
         * @param streamInfo    Parsed stream info.
         */
        private SyncPositionFinder(FlacStreamMetadata streamInfo, int firstFramePosition) {
            this.streamInfo = streamInfo;
            this.firstFramePosition = firstFramePosition;
            this.scratch = new FlacFrameReader.SampleNumberHolder();
        }

        private final FlacStreamMetadata streamInfo;
        /**
         * Passed to each header check as the expected frame start marker.
         */
        private final int firstFramePosition;
        /**
         * Reused for every header check; after a match it holds that frame's sample number.
         */
        private final FlacFrameReader.SampleNumberHolder scratch;

        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSample) throws IOException {
            // The probe's starting byte, used as the new byte ceiling when the target lies
            // earlier.
            long inputPosition = input.getPosition();
            long searchPosition;
            long pendingPosition = findSyncPosition(input);
            long nextFramePosition = input.getPeekPosition();
            // Shift past the next frame and find the position of the one after that.
            long bytesToSkipForDoubleFrame = Math.max(6, streamInfo.minFrameSize);
            // Skips at least one minimum frame length so the second scan cannot match the same
            // header again.
            input.advancePeekPosition((int) bytesToSkipForDoubleFrame);
            searchPosition = findSyncPosition(input);
            long pendingNextFramePosition = input.getPeekPosition();

            // Example: if the first frame starts at sample 4096, the next at 8192 and the target
            // is 5000, then 4096 <= 5000 < 8192 and the first frame holds the target.
            if (pendingPosition <= targetSample && searchPosition > targetSample) {
                // Found frame for target sample.
                return TimestampSearchResult.targetFoundResult(nextFramePosition);
            }

            // Otherwise the target is at or past the second frame, so that frame becomes the new
            // floor; if not, the first frame and the probe start become the new ceiling.
            if (searchPosition <= targetSample) {
                // Target is further into the stream. Continue to search forward.
                return TimestampSearchResult.underestimatedResult(searchPosition, pendingNextFramePosition);
            } else {
                // Target is before the first frame found. Continue to search backward.
                return TimestampSearchResult.overestimatedResult(pendingPosition, inputPosition);
            }
        }

        @Override
        public void onSeekFinished() {
            BinarySearchSeeker.TimestampSeeker.super.onSeekFinished();
        }

        private long findSyncPosition(ExtractorInput input) throws IOException {
            // Stops before the last 6 bytes, so the header check runs only where at least that
            // many bytes remain.
            while (input.getPeekPosition() < input.getLength() - 6
                    && !FlacFrameReader.checkFrameHeaderFromPeek(
                    input,
                    streamInfo,
                    firstFramePosition,
                    scratch)) {
                input.advancePeekPosition(1);
            }

            // The loop condition tells the two exits apart: still short of the end means a header
            // matched.
            if (input.getPeekPosition() < input.getLength() - 6) {
                return scratch.sampleNumber;
            } else {
                // We didn't find a frame. Advance to the end of the input.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                // Returns streamInfo.totalSamples, the same value given to the super constructor, as the
                // sample number.
                return streamInfo.totalSamples;
            }
        }
    }
}
