package app.analytics;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomEventDao implements AnalyticsEventSink {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AnalyticsEventData> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<AnalyticsEventData> deleteAdapter;

    public RoomEventDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AnalyticsEventData>(database) {

            @Override
            public String createQuery() {
                // nullif(?, 0) binds id 0 as NULL, so new events need no id of their own. OR ABORT
                // fails the statement on a constraint conflict.
                return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventData event) {
                statement.bindLong(1, event.id);
                String str = event.jsonValue;
                // Binds SQL NULL if jsonValue was set to null after construction.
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
                // Matches on id only, so an event still holding id 0 deletes only a row whose id
                // is 0.
                return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventData event) {
                statement.bindLong(1, event.id);
            }
        };
    }
}
