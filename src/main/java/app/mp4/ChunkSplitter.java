/*
 * Rewrites a table of chunks of fixed-size samples into smaller pieces, each with an offset, byte
 * size, start time and flag. It returns these pieces in a SplitResult, together with the largest
 * piece size and the total duration.
 */
package app.mp4;

import com.google.android.exoplayer2.util.Util;

final class ChunkSplitter {

    public static final class SplitResult {
        private SplitResult(long[] offsets, int[] sizes, int maxSize, long[] timesUs, int[] flags, long durationUs) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maxSize = maxSize;
            this.timesUs = timesUs;
            this.flags = flags;
            this.durationUs = durationUs;
        }

        public final long durationUs;
        public final int[] flags;
        public final int maxSize;
        public final long[] offsets;
        public final int[] sizes;
        public final long[] timesUs;
    }

    private ChunkSplitter() {
    }

    // Splits chunks of fixed-size samples into pieces of at most 8192 bytes each.
    public static SplitResult split(int bytesPerSample, long[] transcodeChunkOffsets, int[] transcodeChunkSampleCounts, long transcodeSampleDurationUs) {
        // With 4-byte samples this gives 2048 samples per piece; a bytesPerSample above 8192 makes
        // it 0, and ceilDivide then throws ArithmeticException.
        int samplesPerChunk = 8192 / bytesPerSample;
        int chunked = 0;
        for (int count : transcodeChunkSampleCounts) {
            // Sizes the arrays exactly: a chunk of 5000 samples at 2048 per piece needs
            // ceil(5000/2048) = 3 pieces.
            chunked += Util.ceilDivide(count, samplesPerChunk);
        }
        long[] splitChunkOffsets = new long[chunked];
        int[] splitChunkSampleCounts = new int[chunked];
        long[] splitChunkStartTimesUs = new long[chunked];
        int[] splitChunkFlags = new int[chunked];
        int index = 0;
        int maxSampleCount = 0;
        int sampleIndex = 0;
        for (int chunkIndex = 0; chunkIndex < transcodeChunkSampleCounts.length; chunkIndex++) {
            int remainingSamples = transcodeChunkSampleCounts[chunkIndex];
            long nextOffset = transcodeChunkOffsets[chunkIndex];
            while (remainingSamples > 0) {
                int sampleCount = Math.min(samplesPerChunk, remainingSamples);
                splitChunkOffsets[index] = nextOffset;
                // Holds the piece's byte length, e.g. 2048 samples times 4 bytes is 8192;
                // maxSampleCount tracks the largest such length.
                splitChunkSampleCounts[index] = bytesPerSample * sampleCount;
                maxSampleCount = Math.max(maxSampleCount, splitChunkSampleCounts[index]);
                // The sample count runs across all chunks, so the third piece in the example
                // starts at 4096 samples times the sample duration.
                splitChunkStartTimesUs[index] = sampleIndex * transcodeSampleDurationUs;
                splitChunkFlags[index] = 1;
                nextOffset += splitChunkSampleCounts[index];
                sampleIndex += sampleCount;
                remainingSamples -= sampleCount;
                index++;
            }
        }
        // Total duration is the number of samples in all chunks times the per-sample duration.
        return new SplitResult(splitChunkOffsets, splitChunkSampleCounts, maxSampleCount, splitChunkStartTimesUs, splitChunkFlags, sampleIndex * transcodeSampleDurationUs);
    }
}
