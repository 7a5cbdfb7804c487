/*
 * Wraps the one required Message. Equality and hash delegate to that message's own.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class NewMessageResponse {	
	public NewMessageResponse(Message message) {
		// A null message throws, so the methods below always see a Message.
		Intrinsics.checkNotNullParameter(message, "message");
		this.message = message;
	}
	
	final public Message message;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof NewMessageResponse)) {
			return false;
		}
		NewMessageResponse response = (NewMessageResponse) other;
		return Intrinsics.areEqual(message, response.message);
	}

	@Override
	public int hashCode() {
		return message != null ? message.hashCode() : 0;
	}

	@Override
	public String toString() {
		// The text form nests Message.toString, so it includes the message text and attachments.
		return "NewMessageResponse(message=" + message + ")";
	}
}
