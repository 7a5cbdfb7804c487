package app.channel.dao

import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import app.channel.result.CommentWithProfile

/**
 * Pages the comments the query selects, with their authors' profiles; a new source is made
 * whenever the Comment or Profile table changes.
 */
open class CommentsPageFactory(
    private val dao: CommentDaoImpl,
    private val query: RoomSQLiteQuery
) : DataSource.Factory<Int, CommentWithProfile>() {
    override fun create(): DataSource<Int, CommentWithProfile> =
        CommentPageLoader(CommentDatabase(dao), dao.__db, query, false, "Profile", "comment")
}

/** Pages one comment together with its direct replies (the reply screen's query). */
class CommentsByIdFactory(dao: CommentDaoImpl, query: RoomSQLiteQuery) : CommentsPageFactory(dao, query)
