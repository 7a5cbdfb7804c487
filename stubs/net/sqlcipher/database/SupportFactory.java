// Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher), written for this
// project because SQLCipher's native library cannot load on the JVM. Not the real library.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Room's open-helper factory for the app database. It hands on to the framework's SQLite, so the
 * database file is NOT encrypted: the passphrase is accepted as the app passes it and not used.
 */
public final class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
