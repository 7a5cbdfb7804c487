/*
 * Deletes through the DAO's shared delete statement, binding the uid as its one parameter and
 * executing inside a transaction, then returns Unit.
 */
package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteCallable implements Callable {
  public final ContactDao dao;

  public final String uid;

  public DeleteCallable(ContactDao dao, String uid) {
    this.dao = dao;
    this.uid = uid;
  }

  @Override
  public Object call() {
    SupportSQLiteStatement _stmt = this.dao.deleteStatement.acquire();
    String _tmpUid = this.uid;
    if (_tmpUid == null) {
      // A null uid is bound as SQL NULL rather than skipped, so the statement's placeholder is
      // always set.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpUid);
    }

    this.dao.database.beginTransaction();

    kotlin.Unit _result;
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      _result = kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      this.dao.deleteStatement.release(_stmt);
    }

    return _result;
  }
}
