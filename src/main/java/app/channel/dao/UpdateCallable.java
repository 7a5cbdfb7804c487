package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the parameterless update statement held by the dao.
 */
public class UpdateCallable implements Callable {
  public final ArticleDaoImpl dao;

  public UpdateCallable(ArticleDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    // Nothing is bound, so the statement text must carry all its values.
    SupportSQLiteStatement _stmt = this.dao.updateStatement.a();
    this.dao.database.c();

    b0.n _result;
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.m();
      _result = b0.n.a;
    } finally {
      this.dao.database.h();
      // The statement is returned to updateStatement even when the update throws.
      this.dao.updateStatement.c(_stmt);
    }

    return _result;
  }
}
