/*
 * Wraps the required list of Message records. Equality, hash and text form come from that list.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class MessagesResponse {	
	public MessagesResponse(List<Message> messages) {
		// A null list throws here, so messages is never null afterwards.
		Intrinsics.checkNotNullParameter(messages, "messages");
		this.messages = messages;
	}
	
	final public List<Message> messages;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof MessagesResponse)) {
			return false;
		}
		MessagesResponse response = (MessagesResponse) other;
		return Intrinsics.areEqual(messages, response.messages);
	}

	@Override
	public int hashCode() {
		// Delegates to List.hashCode, which combines each Message's own hash in order.
		return messages != null ? messages.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "MessagesResponse(messages=" + messages + ")";
	}
}
