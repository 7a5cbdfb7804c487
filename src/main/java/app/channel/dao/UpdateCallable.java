/*
 * Executes the DAO's shared update statement, which gets no bound parameters here, inside a
 * transaction and returns Unit.
 */
package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class UpdateCallable implements Callable {
  public final ArticleDaoImpl dao;

  public UpdateCallable(ArticleDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    SupportSQLiteStatement _stmt = this.dao.updateStatement.acquire();
    this.dao.database.beginTransaction();

    kotlin.Unit _result;
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      _result = kotlin.Unit.INSTANCE;
    } finally {
      // Both steps sit in finally, so a failed update still ends the transaction, rolling it back,
      // and returns the statement for reuse.
      this.dao.database.endTransaction();
      this.dao.updateStatement.release(_stmt);
    }

    return _result;
  }
}
