package app.channel.dao;

import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs a clean-up DELETE with bound values on the database's query executor, so that the DAOs'
 * cleanUp members may be called from any thread (CoreApplicationModel.start runs on the main one).
 * A failure is logged: left-over rows are removed on a later start.
 */
final class CleanUpStatement {
  private CleanUpStatement() {
  }

  static void runInBackground(final RoomDatabase db, final String sql, final Object... args) {
    db.getQueryExecutor().execute(() -> {
      try {
        final SupportSQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
          final Object arg = args[i];
          if (arg == null) {
            stmt.bindNull(i + 1);
          } else if (arg instanceof Long || arg instanceof Integer) {
            stmt.bindLong(i + 1, ((Number) arg).longValue());
          } else {
            stmt.bindString(i + 1, arg.toString());
          }
        }
        db.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          stmt.close();
        }
      } catch (Throwable t) {
        Log.w("CleanUp", "Clean-up failed: " + sql, t);
      }
    });
  }
}
