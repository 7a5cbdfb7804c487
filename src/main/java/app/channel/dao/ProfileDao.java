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

  /** The main collection of all profiles (kind DEFAULT), null when none is stored. */
  ProfileCollection loadPrimaryChannel();

  /** The collection of the user's connections (kind CONNECTIONS), null when none is stored. */
  ProfileCollection loadSecondaryChannel();

  /** The birthdays collection (kind BIRTHDAY_MONTHS), null when none is stored. */
  ProfileCollection loadBirthdaysChannel();

  /**
   * The main collection of all profiles (kind DEFAULT), stored first when there is none yet: the
   * signed-in user's profile is linked to it.
   */
  ProfileCollection getCurrent();

  /** Removes the collections of earlier profile searches (kind SEARCH_RESULTS). */
  void cleanUp();

  /** The collection stored last (highest id), null when none is stored. */
  ProfileCollection getLatest();
}
