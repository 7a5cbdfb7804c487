package app.channel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.channel.model.Profile2;

import java.util.concurrent.Callable;

/**
 * Reads the first profile row the query selects, or null when there is none, for a LiveData that
 * reruns it when the profile table changes.
 */
public final class ProfileObservable implements Callable<Profile2> {
    public final ProfileDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ProfileObservable(ProfileDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Profile2 call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int sort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
            int sortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
            int lastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            return new Profile2(
                    text(cursor, "uid"),
                    text(cursor, "fullName"),
                    text(cursor, "firstName"),
                    text(cursor, "middleName"),
                    text(cursor, "lastName"),
                    text(cursor, "prefix"),
                    text(cursor, "jobTitle"),
                    text(cursor, "company"),
                    text(cursor, "department"),
                    text(cursor, "picture"),
                    text(cursor, "phone"),
                    text(cursor, "email"),
                    cursor.isNull(sort) ? null : cursor.getInt(sort),
                    cursor.isNull(sortInitial) ? null : cursor.getInt(sortInitial),
                    text(cursor, "content"),
                    cursor.isNull(lastUpdated) ? null : cursor.getLong(lastUpdated));
        } finally {
            cursor.close();
        }
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
