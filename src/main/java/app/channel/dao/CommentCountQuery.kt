package app.channel.dao

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Runs a comment COUNT() query; the live data built over it reruns it when the table changes. */
open class CommentCountQuery(
    private val dao: CommentDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<Int?> {
    override fun call(): Int? =
        dao.__db.query(query).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    protected fun finalize() {
        query.release()
    }
}

/** Counts an article's top-level comments. */
class CommentCountAllQuery(dao: CommentDaoImpl, query: RoomSQLiteQuery) : CommentCountQuery(dao, query)
