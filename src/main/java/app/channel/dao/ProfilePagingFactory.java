/*
 * Returns a new ContactRowMapper on every create call, passing it this factory, the DAO's
 * database, the query and three table names, so paging can replace an invalidated source with a
 * fresh one.
 */
package app.channel.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.channel.model.Profile2;

public class ProfilePagingFactory extends DataSource.Factory<Integer, Profile2> {
    public final ProfileDaoImpl database;
    public final RoomSQLiteQuery query;

    public ProfilePagingFactory(ProfileDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Profile2> create() {
        return new ContactRowMapper(this, this.database.database, query,true, "profile", "profileFts", "collectionProfiles");
    }
}
