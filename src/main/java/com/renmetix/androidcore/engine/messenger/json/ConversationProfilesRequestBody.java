/*
 * Request body for conversation profiles with an optional since value and an optional uid list.
 * Neither is checked, so both may be null.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ConversationProfilesRequestBody {	
	public ConversationProfilesRequestBody(Long since, List<String> uids) {
		this.since = since;
		this.uids = uids;
	}
	
	final public Long since;
	
	final public List<String> uids;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConversationProfilesRequestBody)) {
			return false;
		}
		ConversationProfilesRequestBody body = (ConversationProfilesRequestBody) other;
		// Two bodies with both fields null are equal, because areEqual treats null as equal to
		// null.
		return Intrinsics.areEqual(since, body.since) && Intrinsics.areEqual(uids, body.uids);
	}

	@Override
	public int hashCode() {
		// Nulls hash to 0, so an all-null body hashes to 0*31 + 0 = 0.
		int result = since != null ? since.hashCode() : 0;
		result = result * 31 + (uids != null ? uids.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ConversationProfilesRequestBody(since=" + since + ", uids=" + uids + ")";
	}
}
