/*
 * Reads and changes rows of the Android TV Watch Next provider through the ContentResolver and
 * PreviewChannelHelper. getPrograms loads every row. removeProgram and addOrUpdateProgram each
 * reload that list and pick the first row whose contentId equals the incoming one. They then
 * delete that row, update it, or publish a new one. Both mutators are @Synchronized on the
 * companion, so inside this process one find-then-write sequence cannot interleave with another.
 */
package app.watchnext

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

class WatchNextManager private constructor() {
    companion object {

        /**
         * Returns an empty list when the provider rejects the query with IllegalArgumentException
         * or SecurityException, or when the cursor is null or has no rows. Those two exceptions
         * are logged, not thrown.
         */
        fun getPrograms(context: Context): List<WatchNextProgram> {
            val result = ArrayList<WatchNextProgram>()
            try {
                val contentResolver = context.contentResolver
                // No selection or sort order is given, so every Watch Next row visible to this app
                // is read, using the library's full projection.
                val cursor = contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, WatchNextProgram.PROJECTION, null, null, null)
                try {
                    // moveToFirst is false for an empty cursor, which skips the loop. Otherwise,
                    // one program is built per row until moveToNext returns false.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val p = WatchNextProgram.fromCursor(cursor)
                            result.add(p)
                        } while (cursor.moveToNext())
                    }
                } finally {
                    // The finally block closes the cursor even if row parsing throws, before the
                    // outer catch runs.
                    cursor?.close()
                }
            } catch (e: IllegalArgumentException) {
                Logger2.debugLogger.exception(e, "Error retrieving Watch Next programs IlegalArgumentException")
            } catch (e: SecurityException) {
                Logger2.debugLogger.exception(e, "Error retrieving Watch Next programs SecurityException")
            }
            return result
        }

        @Synchronized
        fun removeProgram(context: Context, watchNextProgram: WatchNextProgram): Uri? {
            Logger2.debugLogger.info("Removing content from watch next: $watchNextProgram")
            val programs = getPrograms(context)
            var programToBeDeleted: WatchNextProgram? = null

            // Only the first entry whose content id matches is taken.
            for (p in programs) {
                if (p.contentId == watchNextProgram.contentId) {
                    programToBeDeleted = p
                    break
                }
            }

            if (programToBeDeleted == null) {
                Logger2.debugLogger.debug("No program found in Watch Next with content ID ${watchNextProgram.id}")
            }

            programToBeDeleted?.let {
                // The URI is built from the matched row's provider id, not from the id of the
                // incoming program.
                val uri =  TvContractCompat.buildWatchNextProgramUri(it.id)
                val count = context.contentResolver.delete(uri, null, null)

                // A count of 0, for example when the row vanished after the read, falls through to
                // the log and to the final null.
                if (count == 1) {
                    Logger2.debugLogger.info("Content successfully removed from watch next")
                    return uri
                } else {
                    Logger2.debugLogger.debug("Content failed to be removed from watch next (delete count $count)")
                }
            }

            return null
        }

        /**
         * Returns the existing id on update or the new id on insert. Any failure is logged,
         * reported to Crashlytics and turns into null.
         */
        @Synchronized
        fun addOrUpdateProgram(context: Context, watchNextProgram: WatchNextProgram, currentPositionInMillis: Int): Long? {
            Logger2.debugLogger.info("Adding program to watch next row: $watchNextProgram")
            // A fresh read before matching keeps the update-or-insert decision based on the
            // provider's current rows rather than on a cached list.
            val programs = getPrograms(context)

            var programToBeUpdated: WatchNextProgram? = null

            for (p in programs) {
                if (p.contentId == watchNextProgram.contentId) {
                    programToBeUpdated = p
                    break
                }
            }

            // The incoming entry is copied with the current wall-clock time in milliseconds for
            // the last engagement, 0 for the watch-next type and the playback position.
            val programToAdd = WatchNextProgram.Builder(watchNextProgram)
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                .setWatchNextType(0)
                .setLastPlaybackPositionMillis(currentPositionInMillis)
                .build()

            // A match updates that existing row in place with the new fields, so one content id
            // does not gain a second Watch Next entry through this method.
            if (programToBeUpdated != null) {
                return try {
                    PreviewChannelHelper(context).updateWatchNextProgram(programToAdd, programToBeUpdated.id)
                    Logger2.debugLogger.info("Updated program in watch next row: %s", programToBeUpdated.id)
                    programToBeUpdated.id
                } catch (e: Exception) {
                    Logger2.debugLogger.exception(e, "Unable to add program to watch next row")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            } else {
                return try {
                    // With no match, a new row is published, and the id returned by the helper is
                    // passed back to the caller.
                    val id = PreviewChannelHelper(context).publishWatchNextProgram(programToAdd)
                    Logger2.debugLogger.info("Added program to watch next row: %s", id)
                    id
                } catch (e: Exception) {
                    Logger2.debugLogger.exception(e, "Unable to add program to watch next row")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
        }
    }
}
