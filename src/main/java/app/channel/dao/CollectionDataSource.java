package app.channel.dao;

import app.channel.model.Profile2;

import java.util.List;

/**
 * Room data access for the Profile table. Its full-text index ProfileFts follows the rows
 * through the triggers that CoreDatabase_Impl creates.
 */
public interface CollectionDataSource {
  /** Stores the profiles; one already stored under the same uid is replaced. */
  void insertProfiles(List<Profile2> profiles);

  /** Stores one profile, as {@link #insertProfiles}. */
  void insert(Profile2 profile);

  void updateProfiles(List<Profile2> profiles);

  List<Profile2> getProfilesByUids(List<String> uids);

  Profile2 getProfileByUid(String uid);

  /** The uids of the profiles that belong to the collection. */
  List<String> getUidsByCollection(long collectionId);

  /** Deletes the profiles that no collection holds any more. */
  void deleteOrphanProfiles();
}
