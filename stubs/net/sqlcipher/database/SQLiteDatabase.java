// Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher), written for this
// project because SQLCipher's native library cannot load on the JVM. Not the real library.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A database opened with the framework's SQLite (android.database.sqlite), unencrypted: the
 * passphrase is not applied. Opening still checks that the file is a readable database, which is
 * the check SQLCipher's open makes with the key.
 */
public final class SQLiteDatabase {

    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native library here; the framework's SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    /** The passphrase characters as UTF-8 bytes. */
    public static byte[] getBytes(char[] chars) {
        if (chars == null || chars.length == 0) return null;
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOf(encoded.array(), encoded.limit());
    }

    /**
     * Opens the file at path with the given flags and reads its schema; a file that is not a
     * readable database throws (android.database.sqlite.SQLiteException).
     */
    public static SQLiteDatabase openDatabase(String path, byte[] password,
                                              android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                                              int flags, SQLiteDatabaseHook hook,
                                              DatabaseErrorHandler errorHandler) {
        android.database.sqlite.SQLiteDatabase db = errorHandler != null
                ? android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags, errorHandler)
                : android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags);
        SQLiteDatabase wrapper = new SQLiteDatabase(db);
        try {
            if (hook != null) hook.preKey(wrapper);
            try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master", null)) {
                cursor.moveToFirst();
            }
            if (hook != null) hook.postKey(wrapper);
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
        return wrapper;
    }

    public void close() {
        database.close();
    }
}
