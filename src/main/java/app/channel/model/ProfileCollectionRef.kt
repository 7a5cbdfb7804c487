package app.channel.model

/**
 * A row of the `CollectionProfiles` table (collectionId, profileId): the profile with uid [uid] is
 * a member of the [ProfileCollection] with id [collectionId].
 */
data class ProfileCollectionRef(
    val collectionId: Long,
    val uid: String
)
