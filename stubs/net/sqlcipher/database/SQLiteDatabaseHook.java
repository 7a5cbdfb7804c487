// Stand-in for SQLCipher's SQLiteDatabaseHook (net.zetetic:android-database-sqlcipher), written for this
// project because SQLCipher's native library cannot load on the JVM. Not the real library.
package net.sqlcipher.database;

/** Code run around the keying of a database opened by {@link SQLiteDatabase#openDatabase}. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
