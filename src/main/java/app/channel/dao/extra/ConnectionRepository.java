package app.channel.dao.extra;

import app.channel.model.ProfileCollectionRef;

import java.util.List;

/**
 * Room data access for the CollectionProfiles table: which profiles belong to which profile
 * collection.
 */
public interface ConnectionRepository {
  /** Stores the memberships; one that is already stored is kept. */
  void insertCollectionRefs(List<ProfileCollectionRef> refs);

  /** Adds the profiles to their collections, like {@link #insertCollectionRefs}. */
  void addConnections(List<ProfileCollectionRef> refs);

  /** Stores the memberships, like {@link #insertCollectionRefs}. */
  void insertAll(List<ProfileCollectionRef> refs);

  /** Stores one membership, like {@link #insertCollectionRefs}. */
  void save(ProfileCollectionRef ref);

  List<String> getUidsForCollection(long collectionId);

  void deleteCollectionRefs(long collectionId, List<String> uids);
}
