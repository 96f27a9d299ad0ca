// Stand-in for androidx.tvprovider's PreviewChannelHelper (androidx.tvprovider:tvprovider), which
// the project's registries do not serve: writes Watch Next programs through the ContentResolver.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

public class PreviewChannelHelper {

    private static final long INVALID_ID = -1;

    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    /** Inserts the program; returns its new row id, or -1 when the provider took nothing. */
    public long publishWatchNextProgram(WatchNextProgram program) {
        Uri uri = context.getContentResolver().insert(
                TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? INVALID_ID : ContentUris.parseId(uri);
    }

    /** Replaces the values of the row with the given id by the program's. */
    public void updateWatchNextProgram(WatchNextProgram program, long programId) {
        context.getContentResolver().update(
                TvContractCompat.buildWatchNextProgramUri(programId),
                program.toContentValues(), null, null);
    }
}
