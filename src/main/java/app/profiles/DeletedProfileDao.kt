package app.profiles

import com.renmetix.androidcore.engine.database.CoreDatabase

/**
 * The profile uids that profile searches reported deleted, kept per collection id (searchProfiles
 * stores them under the latest collection, or under null when there is none) in the
 * `DeletedProfile` table, which is made on first use. Must not run on the main thread.
 */
internal class DeletedProfileDao(private val database: CoreDatabase) {

    private fun writable() = database.openHelper.writableDatabase.also {
        it.execSQL("CREATE TABLE IF NOT EXISTS DeletedProfile (userId INTEGER, uid TEXT NOT NULL, UNIQUE(userId, uid))")
    }

    /** Stores [uids] for [userId]; uids already stored for it are kept once. */
    fun insertAll(userId: Long?, uids: List<String>) {
        val db = writable()
        database.runInTransaction {
            for (uid in uids) {
                db.execSQL("INSERT OR IGNORE INTO DeletedProfile (userId, uid) VALUES (?, ?)", arrayOf<Any?>(userId, uid))
            }
        }
    }

    /** The uids stored for [userId] (null matches the uids stored under null). */
    fun getUids(userId: Long?): List<String> {
        writable().query("SELECT DISTINCT uid FROM DeletedProfile WHERE userId IS ?", arrayOf<Any?>(userId)).use { cursor ->
            val uids = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) uids.add(cursor.getString(0))
            return uids
        }
    }
}

/** The store of deleted profile uids kept beside the database's tables. */
internal fun CoreDatabase.deletedProfileDao(): DeletedProfileDao = DeletedProfileDao(this)
