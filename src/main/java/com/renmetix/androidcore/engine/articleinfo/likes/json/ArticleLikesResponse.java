/*
 * Likes response holding a list of uids and a map from string keys to LikeBasicProfile entries.
 * Both must be non-null at construction, and both feed equality, hashing and text form.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

@JsonClass(generateAdapter = true)
public final class ArticleLikesResponse {	
	public ArticleLikesResponse(List<String> uids, Map<String, LikeBasicProfile> profiles) {
		Intrinsics.checkNotNullParameter(uids, "uids");
		Intrinsics.checkNotNullParameter(profiles, "profiles");
		this.uids = uids;
		this.profiles = profiles;
	}
	
	final public List<String> uids;
	
	final public Map<String, LikeBasicProfile> profiles;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArticleLikesResponse)) {
			return false;
		}
		ArticleLikesResponse response = (ArticleLikesResponse) other;
		// Both collections compare by their own equals, so list order matters while map order does
		// not.
		return Intrinsics.areEqual(uids, response.uids) && Intrinsics.areEqual(profiles, response.profiles);
	}

	@Override
	public int hashCode() {
		// Folds uids then profiles with multiplier 31. For example, an empty list (hash 1) and an
		// empty map (hash 0) give 1*31 + 0 = 31.
		int result = uids != null ? uids.hashCode() : 0;
		result = result * 31 + (profiles != null ? profiles.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ArticleLikesResponse(uids=" + uids + ", profiles=" + profiles + ")";
	}
}
