/*
 * Stores queued analytics events in the AnalyticsEventData table through Room. insert and
 * deleteEvents each run inside their own transaction, which is committed only when the adapter
 * call returns. loadEvents runs one query and reads the oldest rows first, up to a limit. Rows are
 * matched for deletion by id alone, so deleteEvents removes whichever rows share the ids of the
 * events it is given.
 */
package app.analytics;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RoomEventDao implements AnalyticsEventSink {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AnalyticsEventData> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<AnalyticsEventData> deleteAdapter;

    public RoomEventDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AnalyticsEventData>(database) {

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new id; a non-zero id
                // that already exists makes OR ABORT fail the insert.
                return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventData event) {
                statement.bindLong(1, event.id);
                String str = event.jsonValue;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsEventData>(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventData event) {
                statement.bindLong(1, event.id);
            }
        };
    }

    @Override
    public void insert(AnalyticsEventData event) {
        // Room rejects this blocking call when the thread is inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(event);
            database.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, ending the transaction rolls the insert
            // back, so a failed insert leaves no row.
            database.endTransaction();
        }
    }

    @Override
    public List<AnalyticsEventData> loadEvents(int limit) {
        // AUTOINCREMENT ids only grow, so the lowest ids are the oldest events.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AnalyticsEventData ORDER BY id LIMIT ?", 1);
        statement.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int jsonValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jsonValue");
            List<AnalyticsEventData> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor's null check throws on a row whose jsonValue is NULL.
                result.add(new AnalyticsEventData(cursor.getLong(idIndex), cursor.getString(jsonValueIndex)));
            }
            return result;
        } finally {
            cursor.close();
            // The statement goes back to Room's shared pool only after the cursor is closed.
            statement.release();
        }
    }

    @Override
    public void deleteEvents(List<AnalyticsEventData> events) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each event deletes the row with its id; an id with no row, including 0, removes
            // nothing.
            deleteAdapter.handleMultiple(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
