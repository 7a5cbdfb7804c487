package app.channel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a one-row boolean query over the profile tables (such as "is this profile in that
 * collection"), for a LiveData that reruns it when the tables change. A query with no row
 * answers false.
 */
public final class CollectionProfilesQuery implements Callable<Boolean> {
    public final ProfileDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CollectionProfilesQuery(ProfileDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Boolean call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
