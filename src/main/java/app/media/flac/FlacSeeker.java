package app.media.flac;

import com.google.android.exoplayer2.extractor.a_2;
import com.google.android.exoplayer2.extractor.a_2.e_2;
import com.google.android.exoplayer2.extractor.b_2;
import com.google.android.exoplayer2.extractor.m_2;
import com.google.android.exoplayer2.extractor.s_2;
import com.google.android.exoplayer2.extractor.v_2;

import java.io.IOException;

/**
 * Seeker that finds the frame holding a target sample by comparing it with the sample numbers of
 * two consecutive sync positions.
 */
final class FlacSeeker extends a_2 {
    public FlacSeeker(v_2 streamInfo, int firstFramePosition, long streamLength, long inputLength) {
        // Frame size floor of 6 bytes, the same floor the extractor uses for maxFrameSize.
        super(streamInfo::i, new SyncPositionFinder(streamInfo, firstFramePosition), streamInfo.f(),
                0, streamInfo.j, streamLength, inputLength, streamInfo.d(),
                Math.max(6, streamInfo.c));
    }

    private static final class SyncPositionFinder implements a_2.f_2 {

        /**
         * @param streamInfo    Parsed stream info.
         */
        private SyncPositionFinder(v_2 streamInfo, int firstFramePosition) {
            this.streamInfo = streamInfo;
            this.firstFramePosition = firstFramePosition;
            this.scratch = new s_2.a_2();
        }

        private final v_2 streamInfo;
        private final int firstFramePosition;
        private final s_2.a_2 scratch;

        @Override
        public e_2 a(m_2 input, long targetSample) throws IOException {
            long inputPosition = input.getPosition();
            long searchPosition;
            long pendingPosition = findSyncPosition(input);
            long nextFramePosition = input.k();
            // Shift past the next frame and find the position of the one after that.
            long bytesToSkipForDoubleFrame = Math.max(6, streamInfo.c);
            input.m((int) bytesToSkipForDoubleFrame);
            searchPosition = findSyncPosition(input);
            long pendingNextFramePosition = input.k();

            // The target is in the first frame when that frame starts at or before it and the next
            // one starts after it.
            if (pendingPosition <= targetSample && searchPosition > targetSample) {
                // Found frame for target sample.
                return e_2.e(nextFramePosition);
            }

            if (searchPosition <= targetSample) {
                // Target is further into the stream. Continue to search forward.
                return e_2.f(searchPosition, pendingNextFramePosition);
            } else {
                // Target is before the first frame found. Continue to search backward.
                return e_2.d(pendingPosition, inputPosition);
            }
        }

        @Override
        public void b() {
            b_2.a(this);
        }

        private long findSyncPosition(m_2 input) throws IOException {
            // The bound keeps 6 bytes ahead of the peek position. The scan advances one byte after
            // each failed header check.
            while (input.k() < input.getLength() - 6
                    && !s_2.h(
                    input,
                    streamInfo,
                    firstFramePosition,
                    scratch)) {
                input.m(1);
            }

            // Reaching the bound means no frame was found.
            if (input.k() < input.getLength() - 6) {
                return scratch.a;
            } else {
                // We didn't find a frame. Advance to the end of the input.
                input.m((int) (input.getLength() - input.k()));
                // Returns streamInfo.j, the same value given to the super constructor, as the
                // sample number.
                return streamInfo.j;
            }
        }
    }
}
