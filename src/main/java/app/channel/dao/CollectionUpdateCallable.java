package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Empties a profile collection (its collectionProfiles rows) in the caller's transaction: the
 * people finder drops its last search results this way before it lists a collection again.
 */
public final class CollectionUpdateCallable implements Callable<Unit> {
    public final ProfileDaoImpl dao;
    public final long collectionId;

    public CollectionUpdateCallable(ProfileDaoImpl dao, long collectionId) {
        this.dao = dao;
        this.collectionId = collectionId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = dao.__db.compileStatement("DELETE FROM collectionProfiles WHERE collectionId=?");
        statement.bindLong(1, collectionId);
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
        return Unit.INSTANCE;
    }
}
