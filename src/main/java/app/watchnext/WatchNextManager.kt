package app.watchnext

import android.content.Context
import android.net.Uri
import b1.f_2
import b1.i_2
import b1.l_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

class WatchNextManager private constructor() {
    companion object {

        /**
         * Returns an empty list when the cursor is null or has no rows. It also returns an empty
         * list when the query throws IllegalArgumentException or SecurityException. Rows read
         * before a failure are kept.
         */
        fun getPrograms(context: Context): List<l_2> {
            val result = ArrayList<l_2>()
            try {
                val contentResolver = context.contentResolver
                val cursor = contentResolver.query(i_2.c_2.a, l_2.d, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val p = l_2.l(cursor)
                        result.add(p)
                    } while (cursor.moveToNext())
                }
                cursor?.close()
            } catch (e: IllegalArgumentException) {
                Logger.debugLogger.exception(e, "Error retrieving Watch Next programs IlegalArgumentException")
            } catch (e: SecurityException) {
                Logger.debugLogger.exception(e, "Error retrieving Watch Next programs SecurityException")
            }
            return result
        }

        /**
         * Synchronized on the companion, so a removal and an add cannot interleave their
         * read-then-write steps within this process.
         */
        @Synchronized
        fun removeProgram(context: Context, watchNextProgram: l_2): Uri? {
            Logger.debugLogger.info("Removing content from watch next: $watchNextProgram")
            val programs = getPrograms(context)
            var programToBeDeleted: l_2? = null

            // Only the first entry whose i() matches is taken.
            for (p in programs) {
                if (p.i() == watchNextProgram.i()) {
                    programToBeDeleted = p
                    break
                }
            }

            if (programToBeDeleted == null) {
                Logger.debugLogger.debug("No program found in Watch Next with content ID ${watchNextProgram.c()}")
            }

            programToBeDeleted?.let {
                val uri =  i_2.a(it.c())
                val count = context.contentResolver.delete(uri, null, null)

                // The URI is returned only when exactly one row was deleted. Zero or several
                // deletions return null.
                if (count == 1) {
                    Logger.debugLogger.info("Content successfully removed from watch next")
                    return uri
                } else {
                    Logger.debugLogger.debug("Content failed to be removed from watch next (delete count $count)")
                }
            }

            return null
        }

        /**
         * Returns the existing c() on update or the new id on insert. Any failure is logged,
         * reported to Crashlytics and turns into null.
         */
        @Synchronized
        fun addOrUpdateProgram(context: Context, watchNextProgram: l_2, currentPositionInMillis: Int): Long? {
            Logger.debugLogger.info("Adding program to watch next row: $watchNextProgram")
            val programs = getPrograms(context)

            var programToBeUpdated: l_2? = null

            for (p in programs) {
                if (p.i() == watchNextProgram.i()) {
                    programToBeUpdated = p
                    break
                }
            }

            // The incoming entry is copied with the current wall-clock time in milliseconds for
            // c0, 0 for d0 and the playback position for M.
            val programToAdd = l_2.a_2(watchNextProgram)
                .c0(System.currentTimeMillis())
                .d0(0)
                .M(currentPositionInMillis)
                .b0()

            if (programToBeUpdated != null) {
                return try {
                    f_2(context).d(programToAdd, programToBeUpdated.c())
                    Logger.debugLogger.info("Updated program in watch next row: %s", programToBeUpdated.c())
                    programToBeUpdated.c()
                } catch (e: Exception) {
                    Logger.debugLogger.exception(e, "Unable to add program to watch next row")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            } else {
                return try {
                    val id = f_2(context).b(programToAdd)
                    Logger.debugLogger.info("Added program to watch next row: %s", id)
                    id
                } catch (e: Exception) {
                    Logger.debugLogger.exception(e, "Unable to add program to watch next row")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
        }
    }
}
