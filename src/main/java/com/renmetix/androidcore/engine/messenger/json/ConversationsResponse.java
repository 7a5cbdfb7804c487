/*
 * Wraps the required list of Conversation records. Equality and hashing follow List.equals and
 * List.hashCode, so element order matters.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ConversationsResponse {	
	public ConversationsResponse(List<Conversation> conversations) {
		Intrinsics.checkNotNullParameter(conversations, "conversations");
		// Stores the list reference itself, so changes made by the caller show through.
		this.conversations = conversations;
	}
	
	final public List<Conversation> conversations;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConversationsResponse)) {
			return false;
		}
		ConversationsResponse response = (ConversationsResponse) other;
		return Intrinsics.areEqual(conversations, response.conversations);
	}

	@Override
	public int hashCode() {
		// An empty list hashes to 1, not 0, which is the value a null list would give.
		return conversations != null ? conversations.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "ConversationsResponse(conversations=" + conversations + ")";
	}
}
