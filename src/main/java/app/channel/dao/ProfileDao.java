package app.channel.dao;

import app.channel.model.ProfileCollection;

/**
 * Room data access for the ProfileCollection table.
 */
public interface ProfileDao {
  /** Stores a new collection and returns its id. */
  long insertCollection(ProfileCollection collection);

  ProfileCollection getCollectionById(long id);

  void updateCollection(ProfileCollection collection);
}
