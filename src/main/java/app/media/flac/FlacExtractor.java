package app.media.flac;

import com.google.android.exoplayer2.extractor.a0_2;
import com.google.android.exoplayer2.extractor.b0_2;
import com.google.android.exoplayer2.extractor.e0_2;
import com.google.android.exoplayer2.extractor.l_2;
import com.google.android.exoplayer2.extractor.m_2;
import com.google.android.exoplayer2.extractor.n_2;
import com.google.android.exoplayer2.extractor.r_2;
import com.google.android.exoplayer2.extractor.s_2;
import com.google.android.exoplayer2.extractor.t_2;
import com.google.android.exoplayer2.extractor.u_2;
import com.google.android.exoplayer2.extractor.v_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.a_2;
import com.google.android.exoplayer2.util.d0_2;
import com.google.android.exoplayer2.util.s0_2;

import java.io.IOException;

/**
 * FLAC extractor run as a state machine: metadata, stream marker, seek table, metadata blocks,
 * seek map, then frames. Each state advances only after its step completes.
 */
public final class FlacExtractor implements l_2 {

    /** Factory for {@link FlacExtractor} instances. */
    public static final r_2 EXTRACTOR_FACTORY =
            new DefaultFlacExtractorsFactory();

    public static l_2[] getExtractors() {
        return createExtractors();
    }

    public FlacExtractor() {
        // Flags 0 keeps ID3 parsing enabled.
        this(0);
    }

    /**
     * @param flags Flags that control the extractor's behavior.
     */
    public FlacExtractor(int flags) {
        // Bit value 1 turns off ID3 parsing in readMetadata.
        disableId3 = (flags & 1) != 0;
        peekResult = new s_2.a_2();
        state = STATE_READ_ID3_METADATA;
    }

    private static final int STATE_READ_ID3_METADATA = 0;
    private static final int STATE_GET_STREAM_MARKER = 1;
    private static final int STATE_SKIP_SEEK_TABLE = 2;
    private static final int STATE_DECODE_STREAM_INFO = 3;
    private static final int STATE_PLAY = 4;
    private static final int STATE_STREAM_INFO_DECODED = 5;

    private final boolean disableId3;

    private int state;
    /**
     * Peeked in readStreamMarker and later combined with metadata to build the track format.
     */
    private final byte[] streamMarker = new byte[42]; // bytes representing flac data beginning.
    private int streamStart;
    private v_2 streamInfo; // current flac stream info.
    private Metadata metadata; // metadata of the flac stream.
    /**
     * 32768-byte frame buffer. readFrames uses the same constant for its capacity checks, so they
     * must change together.
     */
    private final d0_2 buffer = new d0_2(new byte[32768], 0);
    // bytes of the current frame already passed to the track output.
    private int pendingBytes;

    private int maxFrameSize;

    private FlacSeeker seeker;
    private final s_2.a_2 peekResult;

    // Sample number of the frame currently being output, or -1 if it has to be read first.
    private long firstFramePosition;

    private n_2 extractorOutput;
    private e0_2 trackOutput;

    @Override
    public boolean d(m_2 input) throws IOException {
        t_2.c(input, false);
        return t_2.a(input);
    }

    @Override
    public void b(n_2 output) {
        this.extractorOutput = output;
        this.trackOutput = output.f(0, 1);
        extractorOutput.s();
    }

    /**
     * Time 0 restarts header parsing. Otherwise the byte position goes to the seeker.
     */
    @Override
    public void a(long timeUs, long position) {
        if (timeUs == 0) {
            state = STATE_READ_ID3_METADATA;
        } else if (seeker != null) {
            seeker.h(position);
        }
        // After a seek to a nonzero position the current frame's sample number is unknown, so -1
        // forces it to be read again.
        firstFramePosition = position != 0 ? -1L : 0;
        pendingBytes = 0;
        // Drops buffered bytes so data from before the seek is never output.
        buffer.L(0);
    }

    @Override
    public int e(m_2 input, a0_2 seekPosition)
            throws IOException {
        // Header states return 0 so the caller calls again. Only frame reading can return -1.
        switch (state) {
            case STATE_READ_ID3_METADATA:
                readMetadata(input);
                return 0;
            case STATE_GET_STREAM_MARKER:
                readStreamMarker(input);
                return 0;
            case STATE_SKIP_SEEK_TABLE:
                skipSeekTable(input);
                return 0;
            case STATE_DECODE_STREAM_INFO:
                readStreamInfoBlocks(input);
                return 0;
            case STATE_PLAY:
                readStreamInfo(input);
                return 0;
            case STATE_STREAM_INFO_DECODED:
                return readFrames(input, seekPosition);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    private static l_2[] createExtractors() {
        return new l_2[]{new FlacExtractor()};
    }

    /**
     * Reads the frame start marker and publishes the seek map to the extractor output.
     *
     * @param input    The Input from where the stream should start
     * @throws IOException any exception
     */
    private void readStreamInfo(m_2 input) throws IOException {
        // The position after this read is where frames begin, and it becomes the seek map's first
        // frame position.
        this.streamStart = t_2.b(input);
        s0_2.j(this.extractorOutput).g(createSeekMap(input.getPosition(), input.getLength()));
        this.state = STATE_STREAM_INFO_DECODED;
    }

    /**
     * Returns the {@link b0_2} implementation that fits the available stream info.
     *
     * @param firstFramePosition The position in bytes where the first frame starts.
     * @param inputLength        The length of the stream in bytes, or -1 if unknown.
     * @return A {@link b0_2} to be used to seek operations, according to the data available.
     */
    private b0_2 createSeekMap(long firstFramePosition, long inputLength) {
        // Prefers u_2 when streamInfo.k is present. It uses FlacSeeker only when the input length
        // is known and streamInfo.j is positive, and falls back to b_2 otherwise.
        a_2.e(streamInfo);
        v_2 streamInfo = this.streamInfo;
        if (streamInfo.k != null) {
            return new u_2(streamInfo, firstFramePosition);
        } else if (inputLength != -1L && streamInfo.j > 0) {
            // Kept in the field so seeks can forward positions to it and readFrames can hand it
            // pending seek work.
            seeker =
                    new FlacSeeker(streamInfo, streamStart, firstFramePosition, inputLength);
            return seeker.b();
        } else {
            return new b0_2.b_2(streamInfo.f());
        }
    }

    /**
     * Peeks the FLAC stream marker bytes from the input
     * @param input FlacData to read bytes
     * @throws IOException any Exception
     */
    private void readStreamMarker(m_2 input) throws IOException {
        input.q(streamMarker, 0, streamMarker.length);
        input.h();
        state = STATE_SKIP_SEEK_TABLE;
    }

    /**
     * @param input The extractor input from which to read.
     * @throws IOException If an error occurred reading from the input.
     */
    private int readFrames(m_2 input, a0_2 seekPosition)
            throws IOException {
        a_2.e(trackOutput);
        a_2.e(streamInfo);
        FlacSeeker seeker = this.seeker;
        // While a seek is pending, the seeker consumes input and its result is returned as is.
        if (seeker != null && seeker.d()) {
            return seeker.c(input, seekPosition);
        }
        // Set to -1 by a seek to a nonzero position.
        if (firstFramePosition == -1) {
            // Read the sample number of the first frame.
            firstFramePosition = s_2.i(input, streamInfo);
            return 0;
        }
        int lastDataPosition = buffer.f();
        boolean foundEndOfInput;
        // A full buffer skips reading, so end of input is not detected on that call.
        if (lastDataPosition < 32768) {
            int bytesRead = input.read(buffer.d(), lastDataPosition, 32768 - lastDataPosition);
            foundEndOfInput = bytesRead == -1;
            if (!foundEndOfInput) {
                buffer.O(lastDataPosition + bytesRead);
            } else if (buffer.a() == 0) {
                outputFrame();
                return -1;
            }
        } else {
            foundEndOfInput = false;
        }
        int bufferPosition = buffer.e();
        // The skip is capped by the unread byte count.
        if (pendingBytes < maxFrameSize) {
            // Skip the bytes that cannot start the next frame yet.
            buffer.Q(Math.min(maxFrameSize - pendingBytes, buffer.a()));
        }
        long frameSyncPosition = findFrameSync(buffer, foundEndOfInput);
        // Bytes from bufferPosition up to the sync, or to where the search stopped, belong to the
        // current frame.
        int frameSyncLength = buffer.e() - bufferPosition;
        // Rewinds so the track output receives those bytes from their start.
        buffer.P(bufferPosition);
        trackOutput.c(buffer, frameSyncLength);
        pendingBytes = pendingBytes + frameSyncLength;
        // A sync ends the previous frame: it is written with its accumulated size, and the found
        // sample number starts the next frame.
        if (frameSyncPosition != -1) {
            outputFrame();
            pendingBytes = 0;
            firstFramePosition = frameSyncPosition;
        }
        // Fewer than 16 unread bytes are moved to the buffer start so the next read appends after
        // them. 16 is the minimum the sync search needs.
        if (buffer.a() < 16) {
            int bytesRemaining = buffer.a();
            System.arraycopy(buffer.d(), buffer.e(), buffer.d(), 0, bytesRemaining);
            buffer.P(0);
            buffer.O(bytesRemaining);
        }
        return 0;
    }

    private void outputFrame() {
        // Sample number to microseconds. For example, 88200 with an e of 44100 gives 2000000.
        // Multiplying first keeps precision, and overflow needs more than about 9.2e12.
        long timestampUs = firstFramePosition * 1000000L / s0_2.j(streamInfo).e;
        s0_2.j(trackOutput).e(timestampUs, 1, pendingBytes, 0, null);
    }

    /**
     * Finds the first frame synchronization pattern.
     *
     * <p>If a frame is found then {@code data}'s position is set to the start of the frame. If a frame
     * isn't found then {@code data}'s position is advanced such that it's sufficient to append up to
     * 16 bytes from a subsequent {@code input} to attempt synchronization again.
     *
     * @param data The buffer to search in.
     * @param foundEndOfInput Whether the end of the input was found. If {@code true}, the remaining
     *     data in {@code data} is searched in its entirety.
     * @return The detected sample number, or -1 if the first frame was not found.
     */
    private long findFrameSync(d0_2 data, boolean foundEndOfInput) {
        a_2.e(streamInfo);

        int initialPosition = data.e();
        int searchPosition;
        // Only starts that leave 16 bytes after them are tried, so a partial header at the tail
        // waits for more data.
        for (searchPosition = initialPosition;
             searchPosition <= data.f() - 16;
             searchPosition++) {
            data.P(searchPosition);
            if (s_2.d(data, streamInfo, streamStart, peekResult)) {
                data.P(searchPosition);
                return peekResult.a;
            }
        }
        if (foundEndOfInput) {
            // At end of input, starts up to maxFrameSize from the end are also tried. A check that
            // runs off the buffer throws IndexOutOfBoundsException and counts as no match.
            while (searchPosition <= data.f() - maxFrameSize) {
                // Search the remaining data up to the last possible frame start.
                data.P(searchPosition);
                boolean nextFrameFound;
                try {
                    nextFrameFound = s_2.d(data, streamInfo, streamStart, peekResult);
                } catch (IndexOutOfBoundsException e) {
                    nextFrameFound = false;
                }
                // A match counts only if the check stayed within the data limit.
                if (data.e() <= data.f() && nextFrameFound) {
                    data.P(searchPosition);
                    return peekResult.a;
                }
                searchPosition++;
            }
            // No frame before the end: the whole remainder is treated as part of the current
            // frame.
            data.P(data.f());
        } else {
            // Stops at the first untried start, so bytes after it stay buffered for the next call.
            data.P(searchPosition);
        }
        return -1L;
    }

    /**
     * Reads and caches Flac stream info block
     */
    private void readStreamInfoBlocks(m_2 input) throws IOException {
        boolean lastMetadataBlock = false;
        t_2.a_2 streamInfoHolder = new t_2.a_2(streamInfo);
        // Stops on the block flagged as last, and streamInfo is replaced after every block.
        while (!lastMetadataBlock) {
            lastMetadataBlock = t_2.e(input, streamInfoHolder);
            // Keep the stream info updated by each metadata block.
            streamInfo = s0_2.j(streamInfoHolder.a);
        }
        a_2.e(streamInfo);
        // The 6-byte floor applies even when the stream info reports a smaller value.
        maxFrameSize = Math.max(streamInfo.c, 6);
        // The track format is set once, after all metadata blocks, from the stream marker and the
        // ID3 metadata.
        s0_2.j(trackOutput).d(streamInfo.g(streamMarker, metadata));
        state = STATE_PLAY;
    }

    /**
     * Skips the seek table metadata in @param input
     *
     * @param input Flac stream data to read
     * @throws IOException any Exception
     */
    private void skipSeekTable(m_2 input) throws IOException {
        t_2.i(input);
        state = STATE_DECODE_STREAM_INFO;
    }

    /**
     * gets the FLAC Metadata from the input
     *
     * @param input FlacData to read bytes
     * @throws IOException any exception
     */
    private void readMetadata(m_2 input) throws IOException {
        metadata = t_2.d(input, !disableId3);
        this.state = STATE_GET_STREAM_MARKER;
    }
}
