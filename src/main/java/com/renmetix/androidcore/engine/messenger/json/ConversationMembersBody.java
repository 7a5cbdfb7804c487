/*
 * Request body naming a membership action and the uids it applies to. Both are required and both
 * drive equality, hashing and text form.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ConversationMembersBody {	
	/**
	 * action may be any non-null string; nothing here limits its value.
	 */
	public ConversationMembersBody(String action, List<String> uids) {
		Intrinsics.checkNotNullParameter(action, "action");
		Intrinsics.checkNotNullParameter(uids, "uids");
		this.action = action;
		this.uids = uids;
	}
	
	final public String action;
	
	final public List<String> uids;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConversationMembersBody)) {
			return false;
		}
		ConversationMembersBody body = (ConversationMembersBody) other;
		return Intrinsics.areEqual(action, body.action) && Intrinsics.areEqual(uids, body.uids);
	}

	@Override
	public int hashCode() {
		// Example: action "a" with an empty list hashes to 97*31 + 1 = 3008.
		int result = action != null ? action.hashCode() : 0;
		result = result * 31 + (uids != null ? uids.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ConversationMembersBody(action=" + action + ", uids=" + uids + ")";
	}
}
