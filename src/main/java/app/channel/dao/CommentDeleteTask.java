/*
 * Runs dao.deleteStatement with commentId and uid bound to its first two parameters inside a
 * transaction, and returns Unit.INSTANCE so that Kotlin callers get a Unit value.
 */
package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class CommentDeleteTask implements Callable {
    public final long commentId;
    public final ArticleDaoImpl dao;
    public final String uid;

    public CommentDeleteTask(ArticleDaoImpl dao, long id, String uid) {
        this.dao = dao;
        this.commentId = id;
        this.uid = uid;
    }

    @Override
    public Object call() {
        final SupportSQLiteStatement _stmt = dao.deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        _argIndex = 2;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        // The transaction is marked successful only after the delete runs, so if
        // executeUpdateDelete throws, endTransaction rolls it back. The statement is released for
        // reuse either way.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteStatement.release(_stmt);
        }
    }
}
