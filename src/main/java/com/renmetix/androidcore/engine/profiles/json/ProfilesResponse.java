package com.renmetix.androidcore.engine.profiles.json;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The JSON representation of the server response to a profiles request.
 */
@JsonClass(generateAdapter = true)
public final class ProfilesResponse {

    /**
     * The list of deleted profiles; may be null.
     */
    public final List<String> deleted;

    /**
     * The date of the most recent modification; may be null.
     */
    public final Long modificationDate;

    /**
     * The current server date; may be null.
     */
    public final Long now;

    /**
     * The list of profiles in the reply; may be null.
     */
    public final List<Profile> profiles;

    /**
     * The hash of the profiles; may be null.
     */
    public final String profilesHash;

    /**
     * Every argument may be null and is stored as given. A missing list stays null rather than
     * becoming empty, so readers must check before iterating.
     */
    public ProfilesResponse(List<String> deleted,
                            Long modificationDate,
                            Long now,
                            List<Profile> profiles,
                            String profilesHash) {
        this.deleted = deleted;
        this.modificationDate = modificationDate;
        this.now = now;
        this.profiles = profiles;
        this.profilesHash = profilesHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfilesResponse)) {
            return false;
        }
        ProfilesResponse obj = (ProfilesResponse) other;
        // Equality covers all five fields, including now. Two replies that differ only in the
        // server date are therefore not equal.
        return Intrinsics.areEqual(this.deleted, obj.deleted) &&
                Intrinsics.areEqual(this.modificationDate, obj.modificationDate) &&
                Intrinsics.areEqual(this.now, obj.now) &&
                Intrinsics.areEqual(this.profiles, obj.profiles) &&
                Intrinsics.areEqual(this.profilesHash, obj.profilesHash);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so a reply with every field null hashes to 0. Each field is
        // multiplied in with 31, so changing the field order changes the hash.
        int result = deleted != null ? deleted.hashCode() : 0;
        result = result*31 + (modificationDate != null ? modificationDate.hashCode() : 0);
        result = result*31 + (now != null ? now.hashCode() : 0);
        result = result*31 + (profiles != null ? profiles.hashCode() : 0);
        result = result*31 + (profilesHash != null ? profilesHash.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every profile's content is printed in full, so the output can be large.
        sb.append("ProfilesResponse(")
                .append("deleted=").append(this.deleted)
                .append(", modificationDate=").append(this.modificationDate)
                .append(", now=").append(this.now)
                .append(", profiles=").append(this.profiles)
                .append(", profilesHash=").append(this.profilesHash)
                .append(')');
        return sb.toString();
    }
}
