/*
 * Value holding a first name, last name and profile image URL, each optional. Equality, hashing
 * and text form cover all three fields in that order.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LikeBasicProfile {	
	/**
	 * No null checks here: any field may be null. equals treats null as equal to null, and
	 * hashCode hashes null to 0.
	 */
	public LikeBasicProfile(String firstName, String lastName, String profileImageUrl) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.profileImageUrl = profileImageUrl;
	}
	
	final public String firstName;
	
	final public String lastName;
	
	final public String profileImageUrl;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LikeBasicProfile)) {
			return false;
		}
		LikeBasicProfile profile = (LikeBasicProfile) other;
		return Intrinsics.areEqual(firstName, profile.firstName) && Intrinsics.areEqual(lastName, profile.lastName)
				&& Intrinsics.areEqual(profileImageUrl, profile.profileImageUrl);
	}

	@Override
	public int hashCode() {
		// Example: an all-null profile hashes to 0. So does a profile with three empty strings,
		// since "".hashCode() is 0, yet the two are not equal.
		int result = firstName != null ? firstName.hashCode() : 0;
		result = result * 31 + (lastName != null ? lastName.hashCode() : 0);
		result = result * 31 + (profileImageUrl != null ? profileImageUrl.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "LikeBasicProfile(firstName=" + firstName + ", lastName=" + lastName + ", profileImageUrl="
				+ profileImageUrl + ")";
	}
}
