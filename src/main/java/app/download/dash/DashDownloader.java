/*
 * Turns a DASH manifest into the ordered segment list that ExoPlayer's SegmentDownloader fetches
 * into or removes from its cache. getSegments walks every period and adaptation set, and
 * addSegments handles each representation: it gets a segment index through loadSegmentIndex, then
 * emits the initialization segment, the index segment and every media segment as DataSpecs stamped
 * with absolute start times in microseconds. The removing flag lets representations whose index
 * fails to load be skipped so cached data can still be deleted.
 */
package app.download.dash;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.DashWrappingSegmentIndex;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.RunnableFutureTask;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DashDownloader extends SegmentDownloader<DashManifest> {
    /**
     * Picks one base URL per representation; this class only asks it to select and never excludes
     * any URL.
     */
    private final BaseUrlExclusionList dashParser;

    public DashDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Defaults to the standard DASH manifest parser.
        this(mediaItem, new DashManifestParser(), cacheDataSourceFactory, executor);
    }

    public DashDownloader(
            MediaItem mediaItem,
            ParsingLoadable.Parser<DashManifest> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
        dashParser = new BaseUrlExclusionList();
    }

    @Override
    protected List<SegmentDownloader.Segment> getSegments(
            DataSource dataSource, DashManifest manifest, boolean removing) throws IOException, InterruptedException {
        ArrayList<SegmentDownloader.Segment> segments = new ArrayList<>();
        for (int periodIndex = 0; periodIndex < manifest.getPeriodCount(); periodIndex++) {
            Period period = manifest.getPeriod(periodIndex);
            // Index times are relative to the period start, so the start is converted to
            // microseconds here and added per segment.
            long periodStartUs = Util.msToUs(period.startMs);
            long durationUs = manifest.getPeriodDurationUs(periodIndex);
            List<AdaptationSet> adaptationSets = period.adaptationSets;
            for (int adaptationIndex = 0; adaptationIndex < adaptationSets.size(); adaptationIndex++) {
                addSegments(dataSource, adaptationSets.get(adaptationIndex), periodStartUs, durationUs,
                        removing, segments);
            }
        }
        return segments;
    }

    private void addSegments(
            DataSource dataSource,
            AdaptationSet adaptationSet,
            long periodStartUs,
            long durationUs,
            boolean removing,
            ArrayList<SegmentDownloader.Segment> out)
            throws IOException, InterruptedException {
        for (int i = 0; i < adaptationSet.representations.size(); i++) {
            Representation representation = adaptationSet.representations.get(i);
            DashSegmentIndex index;
            // DownloadException extends IOException, so a missing index is caught below too: when
            // removing it is skipped like a failed load, otherwise it propagates.
            try {
                index = loadSegmentIndex(dataSource, adaptationSet.type, representation, removing);
                if (index == null) {
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                if (removing) {
                    // While removing, representations whose index can't be loaded are skipped
                    continue;
                } else {
                    throw e;
                }
            }
            long segmentCount = index.getSegmentCount(durationUs);
            // -1 marks an unbounded index
            if (segmentCount == -1L) {
                throw new DownloadException("Unbounded segment index");
            }
            // castNonNull only satisfies nullness checks; relative segment URIs are resolved
            // against this base URL in createSegment.
            String baseUrl = Util.castNonNull(dashParser.selectBaseUrl(representation.baseUrls)).url;

            // Per representation, segments are appended in this order: initialization data, index
            // data, then media segments.
            RangedUri initializationUri = representation.getInitializationUri();
            if (initializationUri != null) {
                out.add(createSegment(representation, baseUrl, periodStartUs, initializationUri));
            }
            RangedUri indexUri = representation.getIndexUri();
            if (indexUri != null) {
                out.add(createSegment(representation, baseUrl, periodStartUs, indexUri));
            }
            long firstSegmentNum = index.getFirstSegmentNum();
            // Inclusive range: with firstSegmentNum 5 and segmentCount 3, lastSegmentNum is 7 and
            // segments 5, 6 and 7 are added.
            long lastSegmentNum = firstSegmentNum + segmentCount - 1;
            for (long j = firstSegmentNum; j <= lastSegmentNum; j++) {
                // A period starting at 10 s and a segment at 4 s into it give 10,000,000 +
                // 4,000,000 = 14,000,000 us.
                long startTimeUs = periodStartUs + index.getTimeUs(j);
                RangedUri segmentUri = index.getSegmentUrl(j);
                out.add(createSegment(representation, baseUrl, startTimeUs, segmentUri));
            }
        }
    }

    /**
     * Builds a DataSpec for the URI resolved against baseUrl with no flags set and pairs it with
     * the start time.
     */
    private SegmentDownloader.Segment createSegment(Representation representation, String baseUrl, long startTimeUs, RangedUri segmentUri) {
        DataSpec dataSpec = DashUtil.buildDataSpec(representation, baseUrl, segmentUri, 0);
        return new SegmentDownloader.Segment(startTimeUs, dataSpec);
    }

    /**
     * Uses the index the representation already carries if any; otherwise loads a chunk index from
     * the media through the inherited execute helper, passing the adaptation set's type as the int
     * argument.
     */
    private DashSegmentIndex loadSegmentIndex(
            DataSource dataSource, int periodIndex, Representation representation, boolean removing)
            throws IOException, InterruptedException {
        DashSegmentIndex index = representation.getIndex();
        if (index != null) {
            return index;
        }
        ChunkIndex seekMap = execute(
                new RunnableFutureTask<ChunkIndex, IOException>() {
                    @Override
                    protected ChunkIndex doWork() throws IOException {
                        return DashUtil.loadChunkIndex(dataSource, periodIndex, representation);
                    }
                }, removing);
        // A null chunk index yields null, which addSegments reports as a missing index; otherwise
        // it is wrapped with the representation's presentation time offset.
        return seekMap == null ? null : new DashWrappingSegmentIndex(seekMap, representation.presentationTimeOffsetUs);
    }
}
