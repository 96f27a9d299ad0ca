package app.media.flac;

import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacMetadataReader;
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * FLAC extractor run as a state machine: metadata, stream marker, seek table, metadata blocks,
 * seek map, then frames. Each state advances only after its step completes.
 */
public final class FlacExtractor implements Extractor {

    /** Factory for {@link FlacExtractor} instances. */
    public static final ExtractorsFactory EXTRACTOR_FACTORY =
            new DefaultFlacExtractorsFactory();

    public static Extractor[] getExtractors() {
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
        peekResult = new FlacFrameReader.SampleNumberHolder();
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
    private FlacStreamMetadata streamInfo; // current flac stream info.
    private Metadata metadata; // metadata of the flac stream.
    /**
     * 32768-byte frame buffer. readFrames uses the same constant for its capacity checks, so they
     * must change together.
     */
    private final ParsableByteArray buffer = new ParsableByteArray(new byte[32768], 0);
    // bytes of the current frame already passed to the track output.
    private int pendingBytes;

    private int maxFrameSize;

    private FlacSeeker seeker;
    private final FlacFrameReader.SampleNumberHolder peekResult;

    // Sample number of the frame currently being output, or -1 if it has to be read first.
    private long firstFramePosition;

    private ExtractorOutput extractorOutput;
    private TrackOutput trackOutput;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        FlacMetadataReader.peekId3Metadata(input, false);
        return FlacMetadataReader.checkAndPeekStreamMarker(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;
        this.trackOutput = output.track(0, 1);
        extractorOutput.endTracks();
    }

    /**
     * Time 0 restarts header parsing. Otherwise the byte position goes to the seeker.
     */
    @Override
    public void seek(long timeUs, long position) {
        if (timeUs == 0) {
            state = STATE_READ_ID3_METADATA;
        } else if (seeker != null) {
            seeker.setSeekTargetUs(position);
        }
        // After a seek to a nonzero position the current frame's sample number is unknown, so -1
        // forces it to be read again.
        firstFramePosition = position != 0 ? -1L : 0;
        pendingBytes = 0;
        // Drops buffered bytes so data from before the seek is never output.
        buffer.reset(0);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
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

    private static Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }

    /**
     * Reads the frame start marker and publishes the seek map to the extractor output.
     *
     * @param input    The Input from where the stream should start
     * @throws IOException any exception
     */
    private void readStreamInfo(ExtractorInput input) throws IOException {
        // The position after this read is where frames begin, and it becomes the seek map's first
        // frame position.
        this.streamStart = FlacMetadataReader.getFrameStartMarker(input);
        Util.castNonNull(this.extractorOutput).seekMap(createSeekMap(input.getPosition(), input.getLength()));
        this.state = STATE_STREAM_INFO_DECODED;
    }

    /**
     * Returns the {@link SeekMap} implementation that fits the available stream info.
     *
     * @param firstFramePosition The position in bytes where the first frame starts.
     * @param inputLength        The length of the stream in bytes, or -1 if unknown.
     * @return A {@link SeekMap} to be used to seek operations, according to the data available.
     */
    private SeekMap createSeekMap(long firstFramePosition, long inputLength) {
        // Prefers FlacSeekTableSeekMap when streamInfo.seekTable is present. It uses FlacSeeker only when the input length
        // is known and streamInfo.totalSamples is positive, and falls back to SeekMap.Unseekable otherwise.
        Assertions.checkNotNull(streamInfo);
        FlacStreamMetadata streamInfo = this.streamInfo;
        if (streamInfo.seekTable != null) {
            return new FlacSeekTableSeekMap(streamInfo, firstFramePosition);
        } else if (inputLength != -1L && streamInfo.totalSamples > 0) {
            // Kept in the field so seeks can forward positions to it and readFrames can hand it
            // pending seek work.
            seeker =
                    new FlacSeeker(streamInfo, streamStart, firstFramePosition, inputLength);
            return seeker.getSeekMap();
        } else {
            return new SeekMap.Unseekable(streamInfo.getDurationUs());
        }
    }

    /**
     * Peeks the FLAC stream marker bytes from the input
     * @param input FlacData to read bytes
     * @throws IOException any Exception
     */
    private void readStreamMarker(ExtractorInput input) throws IOException {
        input.peekFully(streamMarker, 0, streamMarker.length);
        input.resetPeekPosition();
        state = STATE_SKIP_SEEK_TABLE;
    }

    /**
     * @param input The extractor input from which to read.
     * @throws IOException If an error occurred reading from the input.
     */
    private int readFrames(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        Assertions.checkNotNull(trackOutput);
        Assertions.checkNotNull(streamInfo);
        FlacSeeker seeker = this.seeker;
        // While a seek is pending, the seeker consumes input and its result is returned as is.
        if (seeker != null && seeker.isSeeking()) {
            return seeker.handlePendingSeek(input, seekPosition);
        }
        // Set to -1 by a seek to a nonzero position.
        if (firstFramePosition == -1) {
            // Read the sample number of the first frame.
            firstFramePosition = FlacFrameReader.getFirstSampleNumber(input, streamInfo);
            return 0;
        }
        int lastDataPosition = buffer.limit();
        boolean foundEndOfInput;
        // A full buffer skips reading, so end of input is not detected on that call.
        if (lastDataPosition < 32768) {
            int bytesRead = input.read(buffer.getData(), lastDataPosition, 32768 - lastDataPosition);
            foundEndOfInput = bytesRead == -1;
            if (!foundEndOfInput) {
                buffer.setLimit(lastDataPosition + bytesRead);
            } else if (buffer.bytesLeft() == 0) {
                outputFrame();
                return -1;
            }
        } else {
            foundEndOfInput = false;
        }
        int bufferPosition = buffer.getPosition();
        // The skip is capped by the unread byte count.
        if (pendingBytes < maxFrameSize) {
            // Skip the bytes that cannot start the next frame yet.
            buffer.skipBytes(Math.min(maxFrameSize - pendingBytes, buffer.bytesLeft()));
        }
        long frameSyncPosition = findFrameSync(buffer, foundEndOfInput);
        // Bytes from bufferPosition up to the sync, or to where the search stopped, belong to the
        // current frame.
        int frameSyncLength = buffer.getPosition() - bufferPosition;
        // Rewinds so the track output receives those bytes from their start.
        buffer.setPosition(bufferPosition);
        trackOutput.sampleData(buffer, frameSyncLength);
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
        if (buffer.bytesLeft() < 16) {
            int bytesRemaining = buffer.bytesLeft();
            System.arraycopy(buffer.getData(), buffer.getPosition(), buffer.getData(), 0, bytesRemaining);
            buffer.setPosition(0);
            buffer.setLimit(bytesRemaining);
        }
        return 0;
    }

    private void outputFrame() {
        // Sample number to microseconds. For example, 88200 with a sampleRate of 44100 gives 2000000.
        // Multiplying first keeps precision, and overflow needs more than about 9.2e12.
        long timestampUs = firstFramePosition * 1000000L / Util.castNonNull(streamInfo).sampleRate;
        Util.castNonNull(trackOutput).sampleMetadata(timestampUs, 1, pendingBytes, 0, null);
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
    private long findFrameSync(ParsableByteArray data, boolean foundEndOfInput) {
        Assertions.checkNotNull(streamInfo);

        int initialPosition = data.getPosition();
        int searchPosition;
        // Only starts that leave 16 bytes after them are tried, so a partial header at the tail
        // waits for more data.
        for (searchPosition = initialPosition;
             searchPosition <= data.limit() - 16;
             searchPosition++) {
            data.setPosition(searchPosition);
            if (FlacFrameReader.checkAndReadFrameHeader(data, streamInfo, streamStart, peekResult)) {
                data.setPosition(searchPosition);
                return peekResult.sampleNumber;
            }
        }
        if (foundEndOfInput) {
            // At end of input, starts up to maxFrameSize from the end are also tried. A check that
            // runs off the buffer throws IndexOutOfBoundsException and counts as no match.
            while (searchPosition <= data.limit() - maxFrameSize) {
                // Search the remaining data up to the last possible frame start.
                data.setPosition(searchPosition);
                boolean nextFrameFound;
                try {
                    nextFrameFound = FlacFrameReader.checkAndReadFrameHeader(data, streamInfo, streamStart, peekResult);
                } catch (IndexOutOfBoundsException e) {
                    nextFrameFound = false;
                }
                // A match counts only if the check stayed within the data limit.
                if (data.getPosition() <= data.limit() && nextFrameFound) {
                    data.setPosition(searchPosition);
                    return peekResult.sampleNumber;
                }
                searchPosition++;
            }
            // No frame before the end: the whole remainder is treated as part of the current
            // frame.
            data.setPosition(data.limit());
        } else {
            // Stops at the first untried start, so bytes after it stay buffered for the next call.
            data.setPosition(searchPosition);
        }
        return -1L;
    }

    /**
     * Reads and caches Flac stream info block
     */
    private void readStreamInfoBlocks(ExtractorInput input) throws IOException {
        boolean lastMetadataBlock = false;
        FlacMetadataReader.FlacStreamMetadataHolder streamInfoHolder = new FlacMetadataReader.FlacStreamMetadataHolder(streamInfo);
        // Stops on the block flagged as last, and streamInfo is replaced after every block.
        while (!lastMetadataBlock) {
            lastMetadataBlock = FlacMetadataReader.readMetadataBlock(input, streamInfoHolder);
            // Keep the stream info updated by each metadata block.
            streamInfo = Util.castNonNull(streamInfoHolder.flacStreamMetadata);
        }
        Assertions.checkNotNull(streamInfo);
        // The 6-byte floor applies even when the stream info reports a smaller value.
        maxFrameSize = Math.max(streamInfo.minFrameSize, 6);
        // The track format is set once, after all metadata blocks, from the stream marker and the
        // ID3 metadata.
        Util.castNonNull(trackOutput).format(streamInfo.getFormat(streamMarker, metadata));
        state = STATE_PLAY;
    }

    /**
     * Skips the seek table metadata in @param input
     *
     * @param input Flac stream data to read
     * @throws IOException any Exception
     */
    private void skipSeekTable(ExtractorInput input) throws IOException {
        FlacMetadataReader.readStreamMarker(input);
        state = STATE_DECODE_STREAM_INFO;
    }

    /**
     * gets the FLAC Metadata from the input
     *
     * @param input FlacData to read bytes
     * @throws IOException any exception
     */
    private void readMetadata(ExtractorInput input) throws IOException {
        metadata = FlacMetadataReader.readId3Metadata(input, !disableId3);
        this.state = STATE_GET_STREAM_MARKER;
    }
}
